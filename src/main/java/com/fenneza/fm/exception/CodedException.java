/*
 * Exception that carries an int error code and writes that code before the usual trace when it
 * prints to a PrintStream.
 */
package com.fenneza.fm.exception;

import java.io.PrintStream;

/**
 * 带错误码的异常类
 */
public class CodedException extends Exception
{

    private int code;

    /**
     * Leaves the code at 0.
     */
    public CodedException()
    {
        super();
    }

    public CodedException(int code)
    {
        super();
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    @Override
    public void printStackTrace(PrintStream ps)
    {
        // No newline follows the code, so the first line of the trace goes on the same line.
        ps.append("错误码：" + code);
        super.printStackTrace(ps);
    }

}

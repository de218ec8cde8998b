package com.talletra.codec.binary;

/**
 * Base64编码表。
 * 
 */
public final class Base64Tables {
    
    // ...Base64字母集。
    private String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    
    // ...用于将编码数据填充到4位边界的填充字符。
    private String padding = "=";
    
    /**
     * Base64表构造器。
     */
    public Base64Tables() {
        
    }
    
    /**
     * 获取用于Base64编码的字母集。
     * 
     * @return Base64字母集。
     */
    public final String getAlphabet() {
        // The encoder builds both its encode and decode tables from this string, so changing it
        // changes every encoded result.
        return alphabet;
    }
    
    /**
     * 获取用于将编码数据填充到4位边界的填充字符。
     * 
     * @return 填充字符。
     */
    public final String getPadding() {
        // Only the first character is used as the padding byte.
        return padding;
    }
    
}

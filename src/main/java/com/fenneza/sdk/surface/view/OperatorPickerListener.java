package com.fenneza.sdk.surface.view;

/**
 * 运营商选择器回调接口
 */
public interface OperatorPickerListener {
    /**
     * 第一列滚动位置变化时回调
     *
     * @param provinceCode 省列选中项的代码
     */
    void onFirstColumnChanged(int provinceCode);

    /**
     * 第二列滚动位置变化时回调
     *
     * @param cityCode 市列选中项的代码
     */
    void onSecondColumnChanged(int cityCode);

    /**
     * 第三列滚动位置变化时回调
     *
     * @param operatorCode 运营商列选中项的代码
     */
    void onThirdColumnChanged(int operatorCode);
}

package com.fenneza.sdk.surface.view;

/**
 * 运营商选择器回调接口
 */
public interface OperatorPickerListener {
    /**
     * 第一列滚动位置变化时回调
     *
     * @param provinceIndex 省列索引
     */
    void onFirstColumnChanged(int provinceIndex);

    /**
     * 第二列滚动位置变化时回调
     *
     * @param cityIndex 市列索引
     */
    void onSecondColumnChanged(int cityIndex);

    /**
     * 第三列滚动位置变化时回调
     *
     * @param operatorIndex 运营商列索引
     */
    void onThirdColumnChanged(int operatorIndex);
}

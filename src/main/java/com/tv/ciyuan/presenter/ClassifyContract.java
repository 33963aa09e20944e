/*
 * Declares the classification callbacks: one result for the filtered list and one for the label
 * set, each with its own error method.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.ClassifyData;
import com.tv.ciyuan.bean.ClassifyLabelData;

public interface ClassifyContract {
    interface ClassifyView extends BaseContract.BaseView {
        void showClassify(ClassifyData data);

        void showClassifyLabels(ClassifyLabelData data);

        void showLabelError(String errorCode, String message);

        void showClassifyError(String errorCode, String message);
    }
}

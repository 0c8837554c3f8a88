/*
 * Groups four no-argument callback interfaces for phone binding, password change, kind choice and
 * download confirmation events.
 */
package com.solsavio.gamesdk;

public class GrListeners {
    public interface OnBindPhoneSucListener{
        void onBindPhoneSucListener();
    }

    public interface OnChangePwdUsePhoneListener{
        void onChangePwdUsePhoneListener();
    }

    public interface OnClickKindChooseListener{
        void onClickKindChooseListener();
    }

    public interface OnSureDownLoadListener{
        void onSureDownLoadListener();
    }
}

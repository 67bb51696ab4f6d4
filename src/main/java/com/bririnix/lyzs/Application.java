/*
 * Logs startup and, once the base class has initialized, passes the application object to the
 * third-party platform SDK.
 */
package com.bririnix.lyzs;

import android.util.Log;

import com.lormetra.platform.ThirdApplication;
import com.lormetra.platform.ThirdPlatform;

public class Application extends ThirdApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("lylx","HED_onCreate_init正在进行初始化");
        //第三方平台SDK_初始化
        ThirdPlatform.getInstance().appOnCreate(this);
    }
}

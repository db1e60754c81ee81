// Stand-in for the WeChat OpenSDK's BaseResp (errCode 0 paid, -2 cancelled by the user).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}

package com.dorrovo.base;

/**
 * 应用的一些全局变量定义
 */
public class BaseGlobalVar {

    /**
     * 版本号
     */
    public static int VERSION_CODE;

    /**
     * 版本名称
     */
    public static String VERSION_NAME;

}

package com.minevio.guojijsj;

import com.dorrovo.base.BaseGlobalVar;

/**
 * 应用的全局变量,VERSION_CODE在启动时取自包信息
 */
public class ProjectGlobalVar extends BaseGlobalVar {
}

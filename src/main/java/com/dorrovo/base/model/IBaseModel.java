package com.dorrovo.base.model;

/**
 * Description:Model接口基类
 */

public interface IBaseModel {

}

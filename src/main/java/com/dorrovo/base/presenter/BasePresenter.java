/*
 * Empty base class for presenters; it declares no state or methods.
 */
package com.dorrovo.base.presenter;

public class BasePresenter{
}

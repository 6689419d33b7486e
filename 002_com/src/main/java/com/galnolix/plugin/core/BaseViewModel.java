package com.galnolix.plugin.core;

/**
 * Base of the models behind the plug-in's pages: they hold the page's data and post it through
 * MutableLiveData.
 */
public abstract class BaseViewModel {
}

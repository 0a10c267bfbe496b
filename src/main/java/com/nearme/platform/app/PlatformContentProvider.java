/*
 * Base content provider that registers its concrete subclass with the application context when
 * that context implements ProviderRegistry; onCreate returns whether that registration happened.
 */
package com.nearme.platform.app;

import android.content.ContentProvider;
import android.content.Context;

import provider.ProviderRegistry;

import appcontext.AppContextHolder;

public abstract class PlatformContentProvider extends ContentProvider {

	public PlatformContentProvider() {

	}
	
	protected final boolean initProvider(){
        Context context = AppContextHolder.getContext();
        if(context instanceof ProviderRegistry){
            ((ProviderRegistry) context).registerProvider(getClass());
    		return true;
        }
		return false;
	}
	
	@Override
	public boolean onCreate() {
		return initProvider();
	}
}

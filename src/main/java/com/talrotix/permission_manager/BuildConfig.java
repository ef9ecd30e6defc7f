package com.talrotix.permission_manager;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.lantator.zwhatsartforwhatsapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

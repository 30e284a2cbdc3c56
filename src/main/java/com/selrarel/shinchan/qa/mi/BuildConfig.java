package com.selrarel.shinchan.qa.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package cn.solvenor.android;

public final class R {
}

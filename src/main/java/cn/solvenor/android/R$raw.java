package cn.solvenor.android;

public final class R$raw {
    /**
     * Entry 0 of the raw type, 0x7F050000; read it with openRawResource.
     */
    public static final int office = 2131034112;
}

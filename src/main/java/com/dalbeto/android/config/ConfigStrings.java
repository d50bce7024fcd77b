package com.dalbeto.android.config;

import android.util.Base64;

// String constants, most of them Base64-decoded and decrypted when the class loads.
public final class ConfigStrings {

    /**
     * Unlike the other fields, this value is used as written, not decoded. All fields here are
     * public and non-final, so any caller can reassign them at runtime.
     */
    public static String apiKey = "YOUR_API_KEY";
    /**
     * Initializers run in textual order on the class's first use. An exception from decode or
     * decrypt becomes ExceptionInInitializerError, and later accesses throw NoClassDefFoundError,
     * so one bad entry makes every field unusable. new String(byte[]) uses the platform default
     * charset, which is UTF-8 on Android.
     */
    public static String stringB = new String(StringDecryptor.decrypt(Base64.decode("mLcoqccNVIF+Jr9GGMqUtA==", Base64.DEFAULT)));
    public static String stringC = new String(StringDecryptor.decrypt(Base64.decode("sg8k49i231Y=", Base64.DEFAULT)));
    public static String stringD = new String(StringDecryptor.decrypt(Base64.decode("JcNmXenOezx+Jr9GGMqUtA==", Base64.DEFAULT)));
    public static String stringE = new String(StringDecryptor.decrypt(Base64.decode("nft5P6cEuRA=", Base64.DEFAULT)));
    public static String stringF = new String(StringDecryptor.decrypt(Base64.decode("y9viI/SUpiNBu3sdmNYyLQ==", Base64.DEFAULT)));
    public static String stringG = new String(StringDecryptor.decrypt(Base64.decode("3cGf1c6UNR2bUh+WsmC8WX4mv0YYypS0", Base64.DEFAULT)));
    public static String stringH = new String(StringDecryptor.decrypt(Base64.decode("NHw/jIagrNkQeaz4pdr7QQ==", Base64.DEFAULT)));
    /**
     * stringA initializes after stringH. Reordering these lines matters only if an initializer
     * reads another field.
     */
    public static String stringA = new String(StringDecryptor.decrypt(Base64.decode("EbmFIzpML8Q=", Base64.DEFAULT)));
    public static String stringJ = new String(StringDecryptor.decrypt(Base64.decode("mgR0/wfLbCItzh2DHvP/Vw==", Base64.DEFAULT)));
    public static String stringK = new String(StringDecryptor.decrypt(Base64.decode("sKAzy6yfSs2EbecYzL0HhQ==", Base64.DEFAULT)));
    public static String stringL = new String(StringDecryptor.decrypt(Base64.decode("jAwgVm242NQ=", Base64.DEFAULT)));
    public static String stringM = new String(StringDecryptor.decrypt(Base64.decode("MXiBcOEoIie3hwQMZYZISg==", Base64.DEFAULT)));
    public static String stringN = new String(StringDecryptor.decrypt(Base64.decode("XWzVmTi1Y90=", Base64.DEFAULT)));
    public static String stringO = new String(StringDecryptor.decrypt(Base64.decode("JYaZDuGAMTM=", Base64.DEFAULT)));
    public static String stringP = new String(StringDecryptor.decrypt(Base64.decode("+rktGrDSKCM=", Base64.DEFAULT)));
    public static String stringQ = new String(StringDecryptor.decrypt(Base64.decode("TIUkp7ZX81Q=", Base64.DEFAULT)));
    public static String stringR = new String(StringDecryptor.decrypt(Base64.decode("3C9CHpzgZvI62j2b1rtNQgAHInt1mAX9/B6V/4jtoNo=", Base64.DEFAULT)));
    public static String stringS = new String(StringDecryptor.decrypt(Base64.decode("3C9CHpzgZvI62j2b1rtNQqC5YCB1OjGQoy1OXSvTT30=", Base64.DEFAULT)));
    public static String stringT = new String(StringDecryptor.decrypt(Base64.decode("3C9CHpzgZvI62j2b1rtNQjHICR4iyi/ehYdhI/H9LnM=", Base64.DEFAULT)));
    public static String stringU = new String(StringDecryptor.decrypt(Base64.decode("3C9CHpzgZvI62j2b1rtNQivNKZaY90wmLc4dgx7z/1c=", Base64.DEFAULT)));
}

package com.vivo.secboxsdk.protocol;

public class CryptoHeader {
}

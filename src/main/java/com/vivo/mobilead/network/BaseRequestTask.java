package com.vivo.mobilead.network;

/** The common base of the SDK's HTTP tasks. */
public abstract class BaseRequestTask {
}

package model;

/** The init callback, under the name that AppLifecycle imports it by. */
public interface InitCallback2 extends callback.InitCallback2 {}

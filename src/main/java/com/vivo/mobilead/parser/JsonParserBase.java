package com.vivo.mobilead.parser;

/** The common base of the SDK's JSON parsers. */
public abstract class JsonParserBase {
}

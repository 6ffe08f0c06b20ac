/*
 * Told of a request's failure with a LoadError, or of its success with a DataResult.
 */
package com.vivo.unionsdk.request;

public interface DataLoadListener {
    void onDataLoadFailed(LoadError error);

    void onDataLoadSucceeded(DataResult result);
}

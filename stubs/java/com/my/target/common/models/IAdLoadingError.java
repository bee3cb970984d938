// Stand-in for myTarget's ad loading error (com.my.target.common.models, not served): the code and text of a failed load.
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();

    String getMessage();
}

// Stand-in for the annotation of this name that the services client marks its methods with; no
// served error_prone_annotations release holds it. It marks and does nothing.
package com.google.errorprone.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ResultIgnorabilityUnspecified {
}

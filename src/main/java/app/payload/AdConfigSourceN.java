/*
 * Empty class that only declares itself a Registrable implementation.
 */
package app.payload;

import registry.Registrable;

public class AdConfigSourceN implements Registrable {
}

/*
 * Immutable pairing of a name with a PluginInfo, both stored as given.
 */
package app.plugin2;

public class NamedElement {
   public final String name;
   public final PluginInfo element;

   public NamedElement(String name, PluginInfo element) {
      this.name = name;
      this.element = element;
   }
}

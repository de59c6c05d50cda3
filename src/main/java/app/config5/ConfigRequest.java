/*
 * Request type whose loaded flag alone decides preferRemote.
 */
package app.config5;

import app.content.fetch.Syncable;

public class ConfigRequest implements Syncable {

   public boolean loaded;

   @Override
   public boolean preferRemote() {
       return loaded;
   }

}

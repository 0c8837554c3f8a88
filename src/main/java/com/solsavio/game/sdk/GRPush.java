/*
 * Type 3 plugin for starting and stopping push, adding and removing varargs tags and single
 * aliases, and scheduling a notification from a message string.
 */
package com.solsavio.game.sdk;

public abstract interface GRPush extends GRPlugin {
  public static final int PLUGIN_TYPE = 3;
  
  public abstract void startPush();
  
  public abstract void stopPush();
  
  public abstract void addTags(String... tags);
  
  public abstract void removeTags(String... tags);
  
  public abstract void addAlias(String alias);
  
  public abstract void removeAlias(String alias);
  
  public abstract void scheduleNotification(String msg);
}

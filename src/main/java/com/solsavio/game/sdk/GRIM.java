/*
 * Type 10 plugin with an isSupported query, start and stop controls, and publish calls that report
 * login, registration, finished payment and message events, each keyed by a user id.
 */
package com.solsavio.game.sdk;

public abstract interface GRIM extends GRPlugin {
  public static final int PLUGIN_TYPE = 10;
  
  public abstract boolean isSupported();
  
  public abstract void start();
  
  public abstract void stop();
  
  public abstract void publishLogin(String userId, String userName, int level);
  
  public abstract void publishRegister(String userId, String userName, String serverId, int level);
  
  public abstract void publishPayFinish(String userId, String orderId, int amount);
  
  public abstract void publishMessage(String userId, String message, int type);
}

/*
 * Plugin contract for type 5, the value of GRConstants.PLUGIN_TYPE_ANALYTICS. It covers item
 * purchases, bonuses and uses with a count and a price, payments in money and coin, level and task
 * start, finish and failure, level-ups, and login and logout.
 */
package com.solsavio.game.sdk;

public abstract interface GRAnalytics extends GRPlugin {
  public static final int PLUGIN_TYPE = 5;
  
  public abstract void buy(String item, int num, double price);
  
  public abstract void pay(double money, int coin);
  
  public abstract void bonus(String item, int num, double price, int trigger);
  
  public abstract void use(String item, int num, double price);
  
  public abstract void startLevel(String level);
  
  public abstract void finishLevel(String level);
  
  public abstract void failLevel(String level);
  
  public abstract void startTask(String task, String type);
  
  public abstract void finishTask(String task);
  
  public abstract void failTask(String task);
  
  public abstract void levelup(int level);
  
  public abstract void login(String userId);
  
  public abstract void logout();
}

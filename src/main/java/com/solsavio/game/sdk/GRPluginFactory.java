/*
 * Lazily created singleton that turns plugin type codes into plugin objects. loadPluginInfo parses
 * the asset solsavio_plugin_config.xml into a map from type to class name. The three init methods
 * then read that map, load the class by name and call a constructor reflectively. loadPluginInfo
 * must therefore run first; otherwise the map is empty, every init call finds no entry and returns
 * null. Most lookup and construction failures are caught and also yield null. The class also reads
 * manifest meta-data and two asset property files into parameter objects.
 */
package com.solsavio.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.solsavio.mobile.log.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint({"UseSparseArrays"})
public class GRPluginFactory
{
  // Maps a plugin type code to a fully qualified class name. It is filled only by loadPluginInfo,
  // and a later entry for the same type replaces the earlier one.
  private Map<Integer, String> supportedPlugins;
  private static GRPluginFactory instance;
  private GRPluginFactory()
  {
    this.supportedPlugins = new HashMap();
  }
  
  // Creates the shared instance on the first call; later calls return the same object, so loaded
  // plugin registrations stay visible to all callers.
  public static GRPluginFactory getInstance() {
    if (instance == null) {
      instance = new GRPluginFactory();
    }

    return instance;
  }
  
  private boolean isSupportPlugin(int pType) { return this.supportedPlugins.containsKey(Integer.valueOf(pType)); }

  
  // Returns null for unknown types. The init methods call it only after isSupportPlugin succeeds,
  // so there it always finds a name.
  private String getPluginName(int pType) {
    return this.supportedPlugins.containsKey(Integer.valueOf(pType)) ? (String)this.supportedPlugins.get(Integer.valueOf(pType)) : null;
  }


  
  // Reads the application's manifest meta-data. It returns an empty Bundle rather than null when
  // the package lookup fails or no meta-data is declared, so callers can read keys without a null
  // check.
  public Bundle getMetaData(Context context) {
	try {
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		if (appInfo != null && appInfo.metaData != null) {
			return appInfo.metaData;
		}
	} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
	}
	return new Bundle();
}
  
  
  // Each call invokes getAssetPropConfig again and builds a new GRSDKParams; no result is cached
  // here.
  public GRSDKParams getSDKParams(Context context) {
    Map<String, String> map = GRSDKTools.getAssetPropConfig(context, "solsavio_developer_config.properties");
    return new GRSDKParams(map);
  }
  
  // Same pattern as getSDKParams, using the domain properties asset.
  public GRSDKDomain getSDKDomain(Context context) {
    Map<String, String> map = GRSDKTools.getAssetPropConfig(context, "solsavio_domain_config.properties");
    return new GRSDKDomain(map);
  }
  
  // Builds the plugin through its one-argument Activity constructor, passing the context held by
  // GRSDK. It returns null if the type is not configured, the class is missing, or construction
  // throws.
  public Object initPlugin(int pType) {
    Object plugin = null;
    try
    {
      if (!isSupportPlugin(pType)) {
        // Types 1, 2 and 7 (user, pay and X5 webview in GRConstants) log at warning level when
        // absent; every other type logs only at info level.
        if ((pType == 1) || 
          (pType == 2) || 
          (pType == 7)) {
          Log.w("solsavio", 
            "The config of the SolsavioSDK is not support plugin type:" + pType);
        } else
          Log.i("solsavio", 
            "The config of the SolsavioSDK is not support plugin type:" + pType);
      } else {
        String pluginName = getPluginName(pType);
        Class pluginClass = Class.forName(pluginName);
        try
        {
          // Any exception from constructor lookup or invocation, including a missing Activity
          // constructor or a context that is not an Activity, is printed and leaves plugin null.
          plugin = pluginClass.getDeclaredConstructor(new Class[] { Activity.class }).newInstance(new Object[] { GRSDK.getInstance().getContext() });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return plugin;
  }
  
  // Same flow as initPlugin, but it uses the declared no-argument constructor; the listed
  // reflection failures are logged and the method returns null.
  public Object initPluginWithoutActivity(int pType) {
    Object plugin = null;
    try
    {
      Log.e("solsavio","initPlugin type == " + pType);
      if (!isSupportPlugin(pType)) {
        if ((pType == 1) || 
          (pType == 2) || 
          (pType == 7)) {
          Log.w("solsavio", 
            "The config of the SolsavioSDK is not support plugin type:" + pType);
        } else
          Log.i("solsavio", 
            "The config of the SolsavioSDK is not support plugin type:" + pType);
      } else {
        String pluginName = getPluginName(pType);
        Log.e("solsavio","pluginName == " + pluginName);
        Class pluginClass = Class.forName(pluginName);
        try
        {
          plugin = pluginClass.getDeclaredConstructor().newInstance();
        }
        catch (NoSuchMethodException|InstantiationException|IllegalAccessException|IllegalArgumentException|InvocationTargetException e)
        {
          Log.e("solsavio","pluginName  == null");
        }
      }
    } catch (ClassNotFoundException e) {
        Log.e("solsavio","ClassNotFoundException e == " + e.toString());
        e.printStackTrace();
    }
    return plugin;
  }
  
  // Same flow again, but the caller supplies the Activity passed to the one-argument constructor
  // instead of GRSDK's context.
  public Object initPluginActivity(int pType,Activity activity) {
    Object plugin = null;
    try
    {
      Log.e("solsavio","initPlugin type == " + pType);
      if (!isSupportPlugin(pType)) {
        if ((pType == 1) ||
          (pType == 2) ||
          (pType == 7)) {
          Log.w("solsavio",
            "The config of the SolsavioSDK is not support plugin type:" + pType);
        } else
          Log.i("solsavio",
            "The config of the SolsavioSDK is not support plugin type:" + pType);
      } else {
        String pluginName = getPluginName(pType);
        Log.e("solsavio","pluginName == " + pluginName);
        Class pluginClass = Class.forName(pluginName);
        try
        {
          plugin = pluginClass.getDeclaredConstructor(new Class[] { Activity.class }).newInstance(new Object[] { activity });
        }
        catch (NoSuchMethodException|InstantiationException|IllegalAccessException|IllegalArgumentException|InvocationTargetException e)
        {
          Log.e("solsavio","pluginName  == null");
        }
      }
    } catch (ClassNotFoundException e) {
      Log.e("solsavio","ClassNotFoundException e == " + e.toString());
      e.printStackTrace();
    }
    return plugin;
  }
  
  // A null asset string leaves the map unchanged. Parser and I/O errors are printed and stop
  // parsing, but entries read before the error are kept.
  public void loadPluginInfo(Context context)
    throws FileNotFoundException {
    String xmlPlugins = GRSDKTools.getAssetConfigs(
      context, "solsavio_plugin_config.xml");
    if (xmlPlugins != null) {
      XmlPullParser parser = Xml.newPullParser();
      int event = -1;
      try {
        parser.setInput(new StringReader(xmlPlugins));

        // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG. Each pass checks the current
        // event, handles a start tag if there is one, then advances.
        while ((event = parser.getEventType()) != 1) {
          switch (event) {
          case 2:
            String tag = parser.getName();
            if ("plugin".equals(tag)) {
              // Attributes are read by position, not by name: the first is the class name and the
              // second the numeric type. So a plugin element with attributes name a.B then type 2
              // maps 2 to a.B. A non-numeric second attribute raises NumberFormatException, which
              // is not caught here.
              String name = parser.getAttributeValue(0);
              int type = Integer.parseInt(parser.getAttributeValue(1));
              this.supportedPlugins.put(Integer.valueOf(type), name);
              Log.d("solsavio", "Curr Supported Plugin: " + type + "; name:" + name);
            }
            break;
          }
          parser.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}

/*
 * Carries an integer id plus a string-keyed map of arbitrary values, with cloning that copies the
 * id and gives the copy its own map.
 */
package com.solsavio.gamesdk.widget;

import java.util.HashMap;

/**
 * 用来传递数据的JavaBean
 */
public class GrTransferInfo implements Cloneable {
	protected int infoId;
	protected HashMap<String, Object> hashMap;

	public GrTransferInfo(int id) {
		super();
		this.infoId = id;
		hashMap = new HashMap<String, Object>();
	}

	public int getInfoId() {
		return infoId;
	}


	/**
	 * Removing the key first means put never finds an earlier entry, so this always returns null
	 * rather than the replaced value.
	 */
	public Object addElement(String key,Object valueObject) {
		hashMap.remove(key);
        return hashMap.put(key, valueObject);
	}


	public Object getValueByKey(String key){
		return hashMap.get(key);
	}

	public Object removeValueByKey(String key){
		return hashMap.remove(key);
	}

	public void clearMap(){
		hashMap.clear();
		hashMap=null;
	}
	
	@Override
	public String toString() {
		return "mOrderType:"
				+ infoId 
				+ "|cardId:" + getValueByKey("payCardId")
				+ "|cardPass:" + getValueByKey("payCardPassword")
				+ "|coinCount:" + getValueByKey("productCount");
	}

	@SuppressWarnings("unchecked")
	@Override
	public GrTransferInfo clone() throws CloneNotSupportedException {
		GrTransferInfo o=null;
        o = (GrTransferInfo) super.clone();
       
        o.infoId = infoId;  
        // HashMap.clone is shallow: the copy gets its own map, but both maps hold the same value
        // objects.
        o.hashMap = (HashMap<String, Object>) hashMap.clone();  
        
        return o;  
    }
}

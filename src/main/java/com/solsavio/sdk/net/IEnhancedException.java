package com.solsavio.sdk.net;

/**
 * 包含异常上下文信息的，用于客户端提供异常附加说明的增强型异常.
 * 
 */

public interface IEnhancedException
{
    /**
     * 获取异常主键
     * 
     * @return 主键
     */
    public String getCode();

    /**
     * 获取发生异常的调用类
     * 
     * @return 类型名
     */
    public String getOriginClass();

    /**
     * 获取发生异常的方法
     * 
     * @return 方法名
     */
    public String getOriginMethod();

    /**
     * 获取附加数据对象
     * 
     * @return 附加数据对象
     */
    public Object getDataObject();

    /**
     * 获取底层异常对象
     * 
     * @return 底层异常对象
     */
    public Exception getCausalException();

    /**
     * 移除附加对象 若已经序列化过，则不会移出已序列化内容
     */
    public void removeDataObject();
}

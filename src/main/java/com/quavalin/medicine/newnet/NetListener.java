package com.quavalin.medicine.newnet;

/**
 *
 * 如果有需要回调的界面需要实现这个接口
 */
public interface NetListener  {
    //请求成功
    public void success(Object data);
    //网络请求失败
    public void noNet(Object data);

//    服务器网络没连接成功
    public void fail2ConnectServier(Object data);

//    服务器返回失败
    public  void errorServierResponse(Object data);
    //数据异常
    public void dataError(Object data);
//监听者的标签，请求目标以此开头时回调此监听者
     public  String  getMyTag();


}

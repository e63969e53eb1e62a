/*
 * Singleton that sends GET and POST requests through a named client, keeps them on a shared stack,
 * and fans results out to registered listeners. Each send builds a NetRequest whose target is tag
 * plus url, with status BEGIN_RUN. The request is pushed on the static stack and handed to the Net
 * client from getClient, where only "OK" maps to IOKNet. Messages on the static mHandler must
 * carry a NetRequest in obj. handleMyMessage then calls each listener whose tag is a prefix of the
 * target, choosing the callback by status. The cancel methods find requests on the stack by exact
 * target or prefix, ask the client to cancel, and remove them.
 */
package com.quavalin.medicine.newnet;

import android.os.Handler;
import android.os.Message;

import com.quavalin.medicine.data.remote.httpdownload.UIProgressListener;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.Stack;

/**
 * 网络操作类，管理网络请求，并且可以取消任务
 *
 */
public final class NetManager {
    /**
     * send(NetRequest) compares the request's method to these exact lowercase strings.
     */
    public static final String GET="get";
    /**
     * The only client name getClient(String) resolves; any other name gives null.
     */
    private static  final String DEFAULT_CLIENT="OK";
    public static final String POST="post";
    /**
     * BEGIN_RUN is set when a request is created. A message still carrying it keeps the request on
     * the stack and matches no listener callback.
     */
    public final static int BEGIN_RUN = -1;
    //服务器正常返回
    public final static int SERVER_SUCSS = 0;
    //    服务器连接失败
    public final static int SERVER_FAIL=1;
    // 服务器返回失败
    public final static int SERVER_ERROR = 2;
    //  无法连接网络
    public final static int NET_FAIL = 3;
    //数据异常
    public final static int DATA_FAIL = 4;

    //    单例模式
    private final static NetManager mNetManager = new NetManager();

    // 声明网络操作对象
    private static Stack<NetRequest> mNetStack = new Stack<NetRequest>();
    /**
     * Kept in registration order. add, remove and the dispatch loop all lock this stack.
     */
    private static Stack<NetListener> mListeners=new Stack<NetListener>();
 

    //    网络操作控制器
    public final static Handler mHandler = new Handler() {
        // The no-arg Handler binds to the Looper of the thread that initializes NetManager, so
        // listener callbacks run on that thread.
        public void handleMessage(android.os.Message msg) {
            //网络操作结束后，处理返回的数据
            handleMyMessage((NetRequest) msg.obj);
        }

        ;
    };

    /**
     * Calls every listener whose tag is a prefix of the request target. Targets are tag + url, so
     * tag "Home" with url "/list" gives "Home/list". Every reply with a status other than
     * BEGIN_RUN removes the request from the stack.
     */
    protected static void handleMyMessage(NetRequest entity) {

        if (entity.getStatus()!=BEGIN_RUN){
            mNetStack.remove(entity);
        }
        synchronized (mListeners){
            if (mListeners.size()>0){
                LogUtils.print(mListeners.size()+"数目");

                for (NetListener temp:mListeners){
 
                    LogUtils.print(entity.getTarget()+"============="+temp.getMyTag());
                    // Plain prefix match, so tag "Home" also matches a target such as
                    // "HomePage/x". The "" + turns a null tag into the prefix "null".
                    if (entity.getTarget().startsWith(""+temp.getMyTag())){
 
                        // A matching listener gets no callback when the status is BEGIN_RUN or any
                        // code not listed here.
                        switch (entity.getStatus()) {
                            case NetManager.SERVER_SUCSS: {
                                LogUtils.print("成功===========\n" + entity.getUrl() + "返回数据==============\n" + entity.getData() + "\n===================");
                                mNetStack.remove(entity);
                                temp.success(entity.getData());
    
                            }
                            break;
                            case  NetManager.NET_FAIL:{
                                LogUtils.print("网络连接失败==========="+"\n"+entity.getUrl()+"\n===================");
                                temp.noNet(entity.getData());
                            }
                                break;
                            case NetManager.SERVER_FAIL:{
                                LogUtils.print("=================服务器连接失败===========");
                                temp.fail2ConnectServier(entity.getData());
    
                            }
                            break;
                            case NetManager.SERVER_ERROR:{
                                LogUtils.print("服务器返回失败==========="+"\n"+entity.getUrl()+"\n===================");
                                temp.errorServierResponse(entity.getData());

                            }
                            break;
                            case NetManager.DATA_FAIL:{
                                LogUtils.print("=======================服务器数据格式与预期不相符=======================\n访问接口是"+entity.getUrl()+"\n所属页面是"+(entity.getTarget().indexOf("h")<0?entity.getTarget():entity.getTarget().substring(0,entity.getTarget().indexOf("h")))+"\n==================================================");
                                mNetStack.remove(entity);
                                temp.dataError(entity.getData());

                            }
                            break;
    
    
                        }
                    }
                }
            }else {
                LogUtils.print("没有网络任务");
            }
        }
  
    };

 

    private NetManager() {

    }

    /**
     * Returns the IOKNet singleton for "OK" and null for every other name.
     */
    private static Net  getClient(String whichClient){
        if (DEFAULT_CLIENT.equals(whichClient)){
            IOKNet iokNet=IOKNet.getInstance();
            return iokNet;
        }
   
        return null;
    }
 

    /**
     * A method other than exactly "get" or "post" sends nothing and reports nothing.
     */
    public void send(NetRequest task){
        if  (GET.equals(task.getMethod())){
            sendGet(task.getUrl(),task.getTarget(),task.getResponseClass());
        }else if (POST.equals(task.getMethod())){
            sendPost(task.getUrl(), task.getTarget(), task.getResponseClass(), task.getJsonRequest());
        }
    }
    /**
     * Tasks are sent one by one in array order.
     */
    public void send(NetRequest ... tasks){
        for (NetRequest temp:tasks){
            send(temp);
        }
    }


//    保持线程安全

    public static NetManager getInstance() {
        return mNetManager;
    }

    public void sendGet(String url, String target,Class<?> clazzRespons){

       sendGet(url,target,DEFAULT_CLIENT,clazzRespons);
    }
    /**
     * The entity goes on the stack before the client sees it, so the cancel methods can find it
     * while it is in flight.
     */
    public  void sendGet(String url, String target,String whichClient ,Class<?> clazzResponse) {


        NetRequest entity = generagteNetEnity(url, target, whichClient);
        entity.setResponseClass(clazzResponse);
        entity.setMethod("GET");
        mNetStack.add(entity);

        Net myNet= getClient(whichClient);

        myNet.sendGet(entity,clazzResponse);
 
    }


    /**
     * The request object is serialized with FastJson. This overload and the next one use
     * DEFAULT_CLIENT.
     */
    public void sendPost(String url, String target,Class<?> clazzRespons,Object  request){

        sendPost(url, target, DEFAULT_CLIENT, clazzRespons, FastJsonUtils.createJsonString(request));
    }
    public  void sendPost(String url, String target,Class<?> clazzRespons,String  json){
 
          sendPost(url, target, DEFAULT_CLIENT, clazzRespons, json);
    }
    public void sendPost(String url, String target,String whichClient ,Class<?> clazzResponse,String  json){
        LogUtils.print(target+"请求数据=============="+json+"\n请求网址============"+url);
        NetRequest entity = generagteNetEnity(url, target, whichClient);
        entity.setResponseClass(clazzResponse);
        entity.setMethod("post");
        entity.setJsonRequest(json);
        mNetStack.add(entity);
        Net myNet= getClient(whichClient);
        myNet.sendPost(entity,clazzResponse,json);

    }
    /**
     * Every new request starts as BEGIN_RUN and records its creation time in milliseconds.
     */
    private NetRequest generagteNetEnity(String url, String target,String whitchClient) {
        NetRequest entity=new NetRequest();
        entity.setTarget(target+url);
        entity.setUrl(url);
        entity.setStatus(BEGIN_RUN);
        entity.setBeginMill(System.currentTimeMillis());
        entity.setWhichClient(whitchClient);
        return entity;
    }
    public  boolean checkStack(String target){
        boolean isHasTagRun=false;
        if  (mNetStack.size()>0){

            for (NetRequest task:mNetStack){
                    if (!task.getTarget().startsWith(target)){
                        isHasTagRun=true;
                    }
            }
        }else {
            isHasTagRun=true;
        }
  
        return isHasTagRun;
    }

//    杀死某个请求
    public void cancleTask(String target){
        
        // Only exact matches on the full tag+url target are removed. After a removal, i and num
        // both step back so the element that shifted into slot i is checked next. With [A,B,A] and
        // target A: A at 0 is removed, giving [B,A]; B is then checked at 0 and A at 1 is removed.
        if (mNetStack.size()>0){
            int num=mNetStack.size();
            for (int i=0;i<num;i++){
                NetRequest temp=mNetStack.get(i);

                if (temp.getTarget().equals(target)){
                    Net  net=getClient(temp.getWhichClient());
                    net.cancle(temp.getTarget());
                    mNetStack.remove(temp);
                    num--;
                    i--;

                }

            }
        }
    }
//    杀死某类型的请求
    public void cancleKindTask(String targetContract){
        // Removes every request whose target starts with the given prefix, with the same index
        // step-back as cancleTask.
        int num=mNetStack.size();
        for (int i=0;i<num;i++){
            NetRequest temp=mNetStack.get(i);

            if (temp.getTarget().startsWith(targetContract)){
                Net net=getClient(temp.getWhichClient());
                net.cancle(targetContract);
                mNetStack.remove(temp);
                num--;
                i--;
            }
        }
    }

    public void cancleAllTask(String entityTarget){

    }

    /**
     * Registering one listener twice gives it each callback twice; unregister removes only the
     * first occurrence.
     */
    public void regeisterNetListener(NetListener listener){
        synchronized (mListeners){
            mListeners.add(listener);
        }

    }

    public void unRegeisterNetListener(NetListener listener){
        synchronized (mListeners){
            mListeners.remove(listener);
        }
    }

    /**
     * 上传文件
     */
    public void upLoadFile(NetRequest  request){
        // Uploads always use the default client, whatever whichClient the request holds.
        Net okNet=getClient(DEFAULT_CLIENT);
        okNet.upLoadFile(request);
    }

    /**
     *  下载文件，多了一个进度的回调
     */
    public  void downLoadFileWithProgress(NetRequest request, UIProgressListener uiProgressListener){
       // Downloads always go through the default client.
       Net net=getClient();
        net.downLoadFileWithProgress(request,uiProgressListener);
    }

//    下载文件，带进度的回调
    public void downLoadFile(NetRequest request, NetProgressListener listener){
        Net net=getClient();
        net.downLoadFile(request, listener);
    }
    /**
     * Public shortcut for the default "OK" client.
     */
    public Net getClient(){

        return getClient(DEFAULT_CLIENT);
    }

}

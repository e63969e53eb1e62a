/*
 * Records crash details in a single log file on external storage and hands that file to the
 * network layer for upload. writeLog reduces a Throwable to one stack frame and passes the text to
 * writeInLog, which adds a timestamp. writeInLog then hands it to writeInFile, which appends
 * device and app-version details. Every method reaches the file through getLogFile, which creates
 * it once and caches it in a static field. checkLog, getFileString, upLoadFile and deleteLog then
 * test, read, send or remove that same file.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.newnet.NetUploadRequest;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 异常捕获工具类
 */

public class ExceptionCollectUtil {
     /**
      * Holds the cached log file that every method shares; it stays null until the first
      * getLogFile call.
      */
     static File logFile;
    static String LOGNAME="log.txt";
    /**
     * Synchronized on the class, so only one thread creates the directory and file. Later calls
     * return the cached File even after deleteLog; the next append through FileWriter then creates
     * the file again at the same path.
     */
    public static synchronized File getLogFile(Context context){
        if(logFile==null){
            synchronized (ExceptionCollectUtil.class){
                File file= Environment.getExternalStorageDirectory();
                File myFile=new File(file.getAbsolutePath()+"/pifubao/log");
                LogUtils.print("我的日志===================");
                // mkdirs does nothing when the directory already exists, so repeat runs keep the
                // earlier log.
                myFile.mkdirs();
                logFile=new File(myFile.getAbsolutePath(),LOGNAME);
                if(!logFile.exists()){
                    try {
                        logFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return logFile;
    }
//将用户的行为日志写进自定义的文件
  public static void writeInFile(String data,Context context){
      FileWriter fileWriter = null;
      File f=getLogFile(context);
      String ex="异常信息==============================\n"+data;
      String phone="\n手机信息============================\n"+"应用版本号：\n"+ (ComonUtils.getVersion(context))+"\n手机型号\n"+
              Build.MODEL+"\nSDK版本号\n"+
              Build.VERSION.SDK_INT+"\n"+
              Build.VERSION.RELEASE+"\n手机厂商\n"+
              Build.MANUFACTURER+"\n";
     String total=ex+phone;
      try {
          // open the file for writing and append mode
          fileWriter = new FileWriter(f, true);
          // Append mode keeps earlier reports, so each call adds one block of exception text
          // followed by the device section.
          fileWriter.write(total);
          fileWriter.flush();
          f.setLastModified(System.currentTimeMillis());
      } catch (IOException e) {
          e.printStackTrace();
      } finally {
          // close the file
          if (fileWriter != null) {
              try{
                  fileWriter.close();
              }catch(IOException e){
                  e.printStackTrace();
              }
          }
      }
  }
    //上传异常的log文件
    public static void upLoadFile(Context context) {
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        String   time      =   formatter.format(curDate);
        NetManager netManager=NetManager.getInstance();
        NetUploadRequest netUploadRequest=new NetUploadRequest();
        netUploadRequest.setUrl("http://api.skinapp.example/YCYL/app/common/fileupload");
        LogUtils.print("文件上传============================");
        netUploadRequest.setData(getLogFile(context).getAbsolutePath());
       // The remote name joins the application UUID with the formatted local time, so uploads from
       // the same device get different names unless they fall in the same second.
       netUploadRequest.setFileName(TelemedicineApplication.instance.getUuid()+time+".txt");
        netManager.upLoadFile(netUploadRequest);
    }

    public static  String getFileString(Context context){
        String myContent = null;
        File file = getLogFile(context);
        LogUtils.print(file.getAbsolutePath()+"文件====================");
        FileReader reader = null;
        StringBuffer stringbuffer=new StringBuffer();
        try {
            reader = new FileReader(file);
            BufferedReader br = new BufferedReader(reader);
            String line=null;
             // readLine drops line terminators, so the lines come back joined with no separators
             // and prefixed by the application UUID. Any IOException makes the method return null.
             while((line=br.readLine())!=null){
                stringbuffer.append(line);
            }
            myContent=stringbuffer.toString();
            myContent = new String(myContent.getBytes(), "utf-8");
            reader.close();
            return TelemedicineApplication.instance.getUuid()+myContent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    //写入文件
    private static void writeInLog(String ex){
        File file= getLogFile(TelemedicineApplication.instance);
        LogUtils.print(file.getAbsolutePath()+"存储文件路径");
        SimpleDateFormat     formatter   =   new    SimpleDateFormat    ("yyyy年MM月dd日HH:mm:ss");
        Date     curDate   =   new    Date(System.currentTimeMillis());//获取当前时间
        String    time      =   formatter.format(curDate);
        writeInFile(ex+"\n异常发生时间"+time,TelemedicineApplication.instance);
    }
    /**
     * 检查是否需要上传log日志
     * @return
     */
    public static boolean checkLog(Context context){
      File file  =getLogFile(context);
        // A log file that exists but has length zero counts as nothing to upload.
        if(file.exists()&&file.length()>0){
           return true;
        }
        return false;
    }
    public static void deleteLog(Context context){
        File file  =getLogFile(context);
        file.delete();
    }
    public static void writeLog(Throwable ex){
        // The root cause, when there is one, supplies the stack frame, but the reason written out
        // is still the outer throwable's toString().
        Throwable e = ex.getCause();
        LogUtils.print("未捕获异常"+ex+"============="+ex.getCause());
        // 没有cause时使用异常本身的堆栈
        if (e == null) {
            e = ex;
        }
        // Only frame 0 is recorded, the method in which the chosen throwable was created.
        StackTraceElement stackTrace=e.getStackTrace()[0];
        if (stackTrace!= null) {
            String methodName = stackTrace.getMethodName();
            String className = stackTrace.getClassName();
            int lineNumber = stackTrace.getLineNumber();
            String str="产生异常的类\n"+className+"\n==========================产生异常的方法名\n"+methodName+"\n行号"
                    +lineNumber+"\n异常原因\n"+ex.toString()+"\n";
            LogUtils.print(str);
              writeInLog(str);
        }
    }
}

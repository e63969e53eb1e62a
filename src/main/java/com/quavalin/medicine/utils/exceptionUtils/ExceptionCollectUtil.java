/*
 * Collects error reports in one text file under external storage. writeLog takes the throwing site
 * from the cause, or from the throwable itself, and formats it. writeInLog adds a timestamp, and
 * writeInFile appends that with app and device details. The other methods read, check, upload or
 * delete the same file, which is created lazily and cached in a static field.
 */
package com.quavalin.medicine.utils.exceptionUtils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.newnet.NetUploadRequest;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ExceptionCollectUtil {
	/**
	 * Null until the first getLogFile call; after that, every method shares this object.
	 */
	static File logFile;
	static String LOGNAME = "log.txt";

	public static synchronized File getLogFile(Context context ) {
		// The first call creates pifubao/log under the external storage root and log.txt inside
		// it. Later calls return the cached object without touching the disk.
		if (logFile == null) {
			synchronized (ExceptionCollectUtil.class) {
				File dirRoot = Environment.getExternalStorageDirectory();
				File dir = new File(dirRoot.getAbsolutePath() + "/pifubao/log");
				LogUtils.print("我的日志===================");
				dir.mkdirs();
				logFile = new File(dir.getAbsolutePath(), LOGNAME);
				// A createNewFile failure is only printed, so the returned File may not exist on
				// disk.
				if (logFile.exists() == false) {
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
	//向文件中写入内容
	public static  void writeInFile(String message,Context context){
		File aFile = null;
		FileWriter aFileWriter = null;
		try {
			aFile = getLogFile(context);
			// Append mode, so each report follows the earlier ones instead of replacing them.
			aFileWriter = new FileWriter(aFile, true);
			// Each entry is the message, then the app version, device model, SDK level, release
			// name and manufacturer, each on its own line under a label.
			aFileWriter.write("异常信息==============================\n" + message
					+ "\n手机信息============================\n应用版本号："+"\n"+ComonUtils.getVersion(context)+"\n手机型号"+"\n"+android.os.Build.MODEL + "\nSDK版本号" + "\n"
					+ android.os.Build.VERSION.SDK_INT+"\n"+ android.os.Build.VERSION.RELEASE+"\n手机厂商\n"+Build.MANUFACTURER+"\n");
			aFileWriter.flush();
			aFile.setLastModified(System.currentTimeMillis());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (aFileWriter != null) {
				try {
					aFileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	//上传文件
	public static void upLoadFile(Context context) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String timeStamp = formatter.format(curDate);
		NetManager manager = NetManager.getInstance();
		NetUploadRequest uploadRequest = new NetUploadRequest();
		uploadRequest.setUrl("http://api.service.example/YCYL/app/common/fileupload");
		LogUtils.print("文件上传============================");
		// The request carries the file's absolute path, not its contents.
		uploadRequest.setData(getLogFile(context).getAbsolutePath());
		// The upload name is the app UUID, then the time to the second, then .txt.
		uploadRequest.setFileName(TelemedicineApplication.instance.getUuid() + timeStamp + ".txt");
		manager.upLoadFile(uploadRequest);
	}
	//读取文件内容
	public static String getFileString(Context context ){
		File file = getLogFile(context);
		LogUtils.print(file.getAbsolutePath()+"文件====================");
		String myContent = null;
		StringBuffer stringbuffer = new StringBuffer();
		try {
			FileReader fileread = new FileReader(file);
			BufferedReader br = new BufferedReader(fileread);
			String str = null;
			// readLine drops line terminators and nothing re-adds them, so all lines are joined
			// into one string.
			while (true) {
				str=br.readLine();
				if(str==null){break;}
				stringbuffer.append(str);
			}
			// The bytes come from the platform default charset and are decoded as UTF-8, which
			// leaves the text unchanged on Android, where the default is UTF-8.
			myContent = new String(stringbuffer.toString().getBytes(),"utf-8");
			fileread.close();
			// The UUID is prefixed to the content; on an IOException the method returns null
			// instead.
			return TelemedicineApplication.instance.getUuid()+myContent;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	//记录异常信息
	public static void writeLog(Throwable  errorData ){
		// Only one level of cause is unwrapped. The class, method and line come from the top frame
		// of that throwable, but the reason text uses the outer throwable's toString.
		Throwable ex=errorData.getCause()!=null?errorData.getCause():errorData;
		LogUtils.print("未捕获异常"+errorData+"============="+errorData.getCause());
		StackTraceElement stackTraceElement = ex.getStackTrace()[0];
		if(stackTraceElement!=null){
			String methodName=stackTraceElement.getMethodName();
			String className=stackTraceElement.getClassName();
			int line=stackTraceElement.getLineNumber();
			String errorMessage="产生异常的类\n"+className+"\n==========================产生异常的方法名\n"+methodName+"\n行号"+line+"\n异常原因\n"+errorData.toString()+"\n";
			LogUtils.print(errorMessage);
			writeInLog(errorMessage);
		}

	}
	/**
	 * Always uses the application instance as the context, so it needs
	 * TelemedicineApplication.instance to be set.
	 */
	private static void writeInLog(String errorMessage){
		File file=getLogFile(TelemedicineApplication.instance);
		LogUtils.print(file.getAbsolutePath()+"存储文件路径");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String timeStamp = formatter.format(curDate);
		writeInFile(errorMessage+"\n异常发生时间"+timeStamp, TelemedicineApplication.instance);

	}
	//检查日志
	public static boolean checkLog(Context context){
		File file=getLogFile(context);
		// True only when the file exists and is non-empty; getLogFile may have just created an
		// empty one.
		return file.exists()&&file.length()>0;
	}
	public static void deleteLog(Context context){
		File file=getLogFile(context);
		file.delete();
	}
}

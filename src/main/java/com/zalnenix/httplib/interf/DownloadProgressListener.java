package com.zalnenix.httplib.interf;

/**
 * 描述：下载进度更新回调接口
 */
public interface DownloadProgressListener {

	/**
	 * 更新进度
	 * @param bytesRead 读取的字节数
	 * @param contentLength 文件总字节数
	 * @param done 是否下载完成
	 */
	void progress(long bytesRead,long contentLength,boolean done);

}

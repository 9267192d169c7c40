/*
 * Models one gallery entry, either a file already on the device or a remote file that may be
 * fetched into a local folder, and tracks its type, paths and download progress. The constructors
 * derive the image/video type from the name, build the full path and a thumbnail path, then set
 * the thumbnail and file states from what already exists. checkThDl and checkFlDl tell a
 * downloader what still needs fetching, and UpdateDlState re-reads the disk afterwards. The other
 * helpers turn the shared state fields into display decisions.
 */
package com.adapter;

import android.content.Context;

import com.cybeRel.LgFile;
import com.cybeRel.cybeRel;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class lxFileItem
{
    private static final String  TAG             ="lxFileItem";
/*------------------------------------------------------------------------------------------------*/
    /**弹框 item出入参 只是辅助出入参*/
    public  Object Obj                           = null;
    /**文件名*/
    public  String fName                         = null;
    /**文件大小*/
    public long fSize                            = 0L;
    /**本地文件全路径*/
    public  String fPath                         = null;
    /**缩略图全路径*/
    private String tPath                         = null;
    /**文件已下载的偏移量*/
    public long fOffset                          = 0L;
    /**续传标记 */
    public boolean IsContinue                    = false;
    /**文件类型  -1: 非法文件类型  0:图片  1:视频*/
    private int fType                            = -1;
    /**文件大小 以字符串表示*/
    public String SizeStr                        ="";
/*------------------------------------------------------------------------------------------------*/
    /**是否选中*/
    public boolean IsSel                         =false;
    /**本地存在文件的标记*/
    public boolean IsLcd                         =false;
    /**文件下载线程的执行结果标记*/
    public int     dlRet                         =-1;
    /**文件下载比例 0~100*/
    public float   DlPercent                     =0.f;
    /**停止下载的标记*/
    public boolean IsStopDl                      =false;
/*------------------------------------------------------------------------------------------------*/
    /**文件下载状态:  -1不可下载  0 未下载 1下载中 2下载完成*/
    public int DlState                           =-1;
    /**缩图下载状态:  -1不可下载  0 未下载 1下载中 2下载完成*/
    public int ThumState                         =0;
    /**封面文件下载结果标记*/
    public int thRet                             =0;
    /*--------------------------------------------------------------------------------------------*/
    public lxFileItem(String fName, String path)
    {
        this.fName  =fName;
        // getFtype reads fName, so the name has to be assigned first; the type then decides tPath
        // below.
        this.fType  =getFtype();
        /*---------------------------------------------------------------------------------------*/
        this.fPath  =cybeRel.getFolderPath(path,this.fName);
        // Videos keep their thumbnail beside the file with a .pic suffix, e.g. /dir/a.mp4 gives
        // /dir/a.mp4.pic; for images and unknown types the thumbnail path is the file itself.
        this.tPath = this.fType==1 ? fPath+".pic" : fPath;
        // A file already on the device counts as fully downloaded, and no thumbnail download is
        // wanted for it (ThumState -1).
        this.ThumState = -1;
        this.DlState   = 2;
        this.DlPercent = 100.f;
        this.IsLcd     = true;
        // The size is read from disk once, here, and is not refreshed later.
        this.fSize     = LgFile.fileSize(fPath);
        this.SizeStr   = cybeRel.getSizeStr(this.fSize);
    }


    /**加载列表*/
    public lxFileItem(String fName, long fSize,String rootPath,Object Obj ,List<String> list)
    {
        // Builds an entry for a listed remote file of known size; rootPath is the local download
        // folder, and list, when given, holds the file names already present there so the disk
        // need not be probed per item.
        this.Obj    = Obj;
        this.fName  = fName;
        this.fSize  = fSize;
        this.SizeStr= cybeRel.getSizeStr(this.fSize);
        this.fType  = getFtype();
        /*-----------------------------------------------------------------------------------------*/
        if(!rootPath.endsWith(File.separator)){
            rootPath+=File.separator;
        }
        // Ensures the download folder exists before any path in it is used.
        LgFile.createDir(rootPath);
        this.fPath = rootPath+this.fName;
        this.tPath =this.fType==1 ?fPath+".pic" :fPath;
        /*-----------------------------------------------------------------------------------------*/
		if(this.fType==0){
			ThumState = -1;
			DlState   = 0;
		}
        /*-----------------------------------------------------------------------------------------*/
        if(list==null){
            if(LgFile.IsExists(tPath)){
                this.ThumState = 2;
            }
            if(LgFile.IsExists(this.fPath)){
                this.ThumState = 2;
                this.DlState    = 2;
                this.DlPercent  = 100.f;
            }
        }
        else{
            // Example: for clip.mp4, a list holding only clip.mp4.pic marks the thumbnail done
            // while DlState stays -1; a list holding clip.mp4 marks both done.
            if(list.contains(this.fName+".pic")){
                this.ThumState = 2;
            }
            if(list.contains(this.fName)){
				this.ThumState = 2;
                this.DlState    = 2;
                this.DlPercent  = 100.f;
            }
		}
        // Remote entries are not treated as local even when their file already exists, so the
        // checks below go by the states.
        this.IsLcd = false;
    }

	
    /**
     * Returns 1 for an image, 0 for a video and -1 for an unknown type; isRec mirrors this with
     * video as 1.
     */
    public int isPic(){
		int ret=-1;
		if(this.fType!=-1){
			ret=this.fType ==0?1:0;
		}
		return ret;
	}
    public int isRec(){
		int ret=-1;
		if(this.fType!=-1){
			ret=this.fType ==1?1:0;
		}
		return ret;
	}
	/**
	 * Image suffixes are tried before video ones, so the first matching list decides the type.
	 */
	public int getFtype()
    {
        boolean isImg= cybeRel.checkFType1(this.fName,".jpg",".jpeg",".png");
        if(isImg){
            return 0;
        }
        boolean isVideo= cybeRel.checkFType1(this.fName,".mov",".avi",".mp4");
        if(isVideo){
            return 1;
        }
        return -1;
    }

    /**
     * Passes the full path to cybeRel.updateToGallery so the system gallery can pick up the file.
     */
    public void updataPath(Context context){
		cybeRel.updateToGallery(context,this.fPath);
	}

    /*--------------------------------------------------------------------------------------------*/
    public boolean checkThDl(){
		// Done (2), disabled (-1) and local entries need nothing; a pending thumbnail (0) always
		// needs fetching, and any other state, such as 1, is retried only when the .pic file is
		// missing on disk.
		if(this.ThumState==-1){
			return false;
		}
        if(this.ThumState==2){
			return false;
		}
        if(this.IsLcd){
			return false;
		}
		if( this.ThumState==0) {
			return true;
		}
		if(!LgFile.IsExists(this.tPath)){
			return true;
		}
		return false;
	}

    /**
     * Applies the same decision as checkThDl to DlState and the full file path.
     */
    public boolean checkFlDl(){
		if(this.DlState==-1){
			return false;
		}
        if(this.DlState==2){
			return false;
		}
        if(this.IsLcd){
			return false;
		}
		if(this.DlState==0){
			return true;
		}
		if(!LgFile.IsExists(this.fPath)){
			return true;
		}
		return false;
	}


    public void UpdateDlState(){
       // Re-reads the disk after a download pass; a found full file also implies a finished
       // thumbnail, and states are only raised to 2 here, never lowered.
       if(this.IsLcd||LgFile.IsExists(this.tPath)){
            this.ThumState = 2;
        }
        if(this.IsLcd||LgFile.IsExists(this.fPath)){
            this.ThumState = 2;
            this.DlState   = 2;
            this.DlPercent = 100f;
        }
    }

    /**
     * Matches either the full path or the thumbnail path; null never matches.
     */
    public boolean equalsPath(String fPath){
        boolean ret=false;
        if(fPath==null){
            return ret;
        }
        ret =fPath.equals(this.fPath);
        if(!ret){
            ret =fPath.equals(this.tPath);
        }
        return ret;
    }

    /**
     * Local entries return fPath without a disk check; otherwise the full file wins over the
     * thumbnail, and null means neither exists yet.
     */
    public String getFilePath(){
        if(this.IsLcd){
			return this.fPath;
		}
        if(LgFile.IsExists(this.fPath)){
			return this.fPath;
		}
		if(LgFile.IsExists(this.tPath)){
			return this.tPath;
		}
        return null;
    }

    /**
     * Videos need a thumbnail that is neither pending nor in progress, images need the full file
     * finished, and while editing, an item whose file is downloading is disabled.
     */
    public boolean isThEnable(boolean IsEditing){
        if(this.fType==1&&ThumState==0){
			return false;
		}
        if(this.fType==0&&DlState!=2){
			return false;
		}
        if(this.fType==1&&ThumState==1){
			return false;
		}
		if(IsEditing&&DlState==1){
			return false;
		}
        return true;
    }
    /*
     * 文件是否为视频
    */
    public boolean isVideo(){
        // Checks suffixes given without the leading dot, including 3gp, independently of fType.
        return cybeRel.checkFType(this.fName, "mov","mp4","avi","3gp");
    }

    /**
     * 文件下载完成
     */
    public boolean isSdDled(){
        return this.DlState==2;
    }
    /**
     * 文件下载状态 未完成或下载中
     */
    public boolean isSdDling(){
        return this.DlState==0||this.DlState==1;
    }

    /**
     * True while either the file or its thumbnail is mid-download.
     */
    public boolean isDling(){
        if(this.DlState==1){
			return true;
		}
        return ThumState==1 ;
    }

    /**
     * if U want to show the default img if load the Thumbnail img fail.
     */
    public boolean isShowTypeImg(){
        // Local entries show the type placeholder only for videos; remote ones also show it while
        // the file is not yet downloaded or still downloading.
        boolean isVideo=isVideo();
        if(this.IsLcd){
			return isVideo;
		}
        return isVideo||this.DlState==0||this.DlState==1;
    }
    /**
     * if U want to show TF item
     */
    public boolean isShowTFImg(){
        // Checks the disk on each call and ignores DlState.
        return !LgFile.IsExists(this.fPath);
    }

    public void delete(Context ctx){
        // Setting DlState to -1 first makes checkFlDl return false, so the entry is not queued for
        // download again after deletion.
        this.DlState  =-1;
        this.DlPercent=0.f;
        LgFile.deleteFileUp(ctx,this.fPath);
        // The .pic thumbnail is removed only for videos, which is where the constructors place it.
        if(isVideo()){
			LgFile.deleteFile(this.fPath+".pic");
		}
    }

    @Override
    public String toString(){
        // Calls LgFile.IsExists, so logging an item touches the file system.
        return String.format(Locale.ENGLISH,"fName:%-15s  fSize:%-10d  isLc:%d  dl:[%3.0f%%] %-3d %-3d   IsExists:%d  fPath:%s      " ,fName,fSize,(IsLcd?1:0),DlPercent,DlState,ThumState ,(LgFile.IsExists(fPath)?1:0) ,fPath);
    }
}

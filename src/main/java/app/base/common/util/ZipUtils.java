package app.base.common.util;

import Lu4e281u4e281u4e28I.ILil.IL1Iii.IL1Iii;
import Lu4e281u4e281u4e28I.ILil.IL1Iii.lu4e28Li1LL.iIlLiL_2;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 对文件进行压缩、加密和解压操作的工具类
 */
public class ZipUtils {

    // 生成压缩参数对象，开启加密，使用标准ZIP加密方式，加密强度为256
    public static iIlLiL_2 createZipParameters() {
        // A new parameter object is built on every call, so a change to one result does not reach
        // other callers.
        iIlLiL_2 parameters = new iIlLiL_2();
        // 是否对文件加密
        parameters.L丨lLLL(/*设置为true，表示要加密*/true);
        // 设置标准ZIP加密方式
        parameters.lI丨II(Lu4e281u4e281u4e28I.ILil.IL1Iii.lu4e28Li1LL.I11li1.lu4e28Li1LL_2.ZIP_STANDARD);
        // 加密强度为256
        parameters.丨lL(Lu4e281u4e281u4e28I.ILil.IL1Iii.lu4e28Li1LL.I11li1.IL1Iii.KEY_STRENGTH_256);
        return parameters;
    }

    /**
     * 不需要密码，就使用的压缩方法
     * @param srcPath   文件路径
     * @param targetPath    压缩的文件路径
     * @throws Exception
     */
    public static void zipFileWithoutPassword(String srcPath,String targetPath) throws Exception{
        // Null arguments throw NullPointerException here, before any archive object is created.
        checkNotNull(srcPath,targetPath);
        IL1Iii chipResult = new IL1Iii(targetPath);
        chipResult.L丨1丨1丨I(new File(srcPath));
    }

    /*
    * 密码压缩的方法
    * */
    public static  void zipFileWithPassword(String srcPath,String targetPath,String passWord)throws Exception{
        checkNotNull(srcPath, targetPath,passWord);
        IL1Iii chipResult = new IL1Iii(targetPath, passWord.toCharArray());
        chipResult.丨il(new File(srcPath), createZipParameters());
    }

    /*
     * 有密码的时候, 执行的解压方法
     * @param targetPath 压缩文件路径
     * @param passWord   压缩文件的密码
     * */
    public static void extractEncryptedZip(String targetPath,String destPath,String srcPath,String passWord) throws Exception{
        // A null passWord throws NullPointerException from toCharArray here.
        IL1Iii zipResult = new IL1Iii(targetPath, passWord.toCharArray());
        zipResult.LL1IL(destPath, srcPath);
    }

    /*
     * 没有密码的时候, 执行的解压方法
     * @param targetPath    压缩文件路径
     * */
    public static void extractZipWithoutPassword(String targetPath,String destPath,String srcPath) throws Exception{
        IL1Iii zipResult = new IL1Iii(targetPath);
        zipResult.LL1IL(destPath, srcPath);
    }

    /*
     * 没有密码的时候, 解压整个压缩文件
     * @param targetPath    压缩文件路径
     * @param destPath  解压到的目录
     * */
    public static void extractAllWithoutPassword(String targetPath,String destPath) throws Exception{
        checkNotNull(targetPath, destPath);
        IL1Iii zipResult = new IL1Iii(targetPath);
        zipResult.llliI(destPath);
    }

    /*
     * 有密码的时候, 解压整个压缩文件
     * @param targetPath    压缩文件路径
     * @param destPath  解压到的目录
     * @param passWord  压缩文件的密码
     * */
    public static void extractAllWithPassword(String targetPath,String destPath,String passWord) throws Exception{
        // passWord is not in the null check, so a null value fails with NullPointerException at
        // toCharArray instead.
        checkNotNull(targetPath, destPath);
        IL1Iii zipResult = new IL1Iii(targetPath, passWord.toCharArray());
        zipResult.llliI(destPath);
    }

    /*
    *  给已存在的target压缩文件添加一个文件
    *  @param srcPath  要添加的文件
    *  @param targetPath   压缩文件路径
    * */
    public static void addFileToZip(File srcPath,String targetPath)throws Exception{
        checkNotNull(srcPath, targetPath);
        IL1Iii zipResult = new IL1Iii(targetPath);
        zipResult.IL1Iii(srcPath);
    }

    /**
     * 给带密码的target压缩文件添加一个文件
     * @param password 压缩文件的密码
     * */
    public static void addFileToEncryptedZip(File srcFile ,String targetPath,String password) throws Exception{
        checkNotNull(srcFile,targetPath,password);

        IL1Iii zipResult = new IL1Iii(targetPath,password.toCharArray());
        // Encrypted adds reuse createZipParameters and so take the same settings as
        // zipFileWithPassword.
        zipResult.ILil(srcFile,createZipParameters());
    }

    /*
    *  给targetPath压缩文件添加多个文件
    * @param srcFileList    需要添加的文件列表
    * @param targetPath    压缩文件路径
    * */
    public static void addFilesToZip(List<File> srcFileList,String targetPath) throws Exception{
        checkNotNull(srcFileList, targetPath);
        IL1Iii zipResult = new IL1Iii(targetPath);
        zipResult.l丨Li1LL(srcFileList);
    }

    /*
     * 给带密码的targetPath压缩文件添加多个文件
     * @param targetPath,  需要添加文件的压缩包
     * @param srcFileList 需要添加的文件列表
     * */
    public static void addFilesToEncryptedZip(List<File> srcFileList,String targetPath,String passWord) throws  Exception{
        checkNotNull(srcFileList, targetPath,passWord);
        IL1Iii zipResult = new IL1Iii(targetPath, passWord.toCharArray());
        zipResult.I丨iL(srcFileList, createZipParameters());
    }

    /**
     * Throws on the first null with the message "param is null"; a call with no arguments passes.
     */
    public static void checkNotNull(Object... values) throws NullPointerException{
        for(int i =0, len = values.length; i < len; i++) {
            Objects.requireNonNull(values[i],"param is null");
        }
    }
}

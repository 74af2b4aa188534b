/*
 * Wraps zip4j's ZipFile to build, extend and extract ZIP archives, with and without a password.
 * Each method opens a ZipFile on the archive path, passing the password as a char array when one
 * is used. It then adds a folder, one file or a list of files, or it extracts one entry or the
 * whole archive. Password variants add entries with createZipParameters, which switches encryption
 * on. Most methods first run checkNotNull, so a null argument fails before zip4j is reached.
 */
package app.base.common.util;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 对文件进行压缩、加密和解压操作的工具类
 */
public class ZipUtils {

    // 生成压缩参数对象，开启加密，使用标准ZIP加密方式，加密强度为256
    public static ZipParameters createZipParameters() {
        // A new parameter object is built on every call, so settings never carry over between
        // operations.
        ZipParameters parameters = new ZipParameters();
        // 是否对文件加密
        parameters.setEncryptFiles(/*设置为true，表示要加密*/true);
        // 设置标准ZIP加密方式
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // 加密强度为256
        parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        return parameters;
    }

    /**
     * 不需要密码，就使用的压缩方法
     * @param srcPath   文件路径
     * @param targetPath    压缩的文件路径
     * @throws Exception
     */
    public static void zipFileWithoutPassword(String srcPath,String targetPath) throws Exception{
        checkNotNull(srcPath,targetPath);
        // The srcPath folder is added to the archive at targetPath; any zip4j failure propagates
        // as an exception.
        ZipFile chipResult = new ZipFile(targetPath);
        chipResult.addFolder(new File(srcPath));
    }

    /*
    * 密码压缩的方法
    * */
    public static  void zipFileWithPassword(String srcPath,String targetPath,String passWord)throws Exception{
        checkNotNull(srcPath, targetPath,passWord);
        // The password opens the archive, and the encrypting parameters apply to every entry added
        // from the folder.
        ZipFile chipResult = new ZipFile(targetPath, passWord.toCharArray());
        chipResult.addFolder(new File(srcPath), createZipParameters());
    }

    /*
     * 有密码的时候, 执行的解压方法
     * @param targetPath 压缩文件路径
     * @param passWord   压缩文件的密码
     * */
    public static void extractEncryptedZip(String targetPath,String destPath,String srcPath,String passWord) throws Exception{
        // srcPath names the entry inside the archive, and destPath is the directory it is written
        // to.
        ZipFile zipResult = new ZipFile(targetPath, passWord.toCharArray());
        zipResult.extractFile(srcPath, destPath);
    }

    /*
     * 没有密码的时候, 执行的解压方法
     * @param targetPath    压缩文件路径
     * */
    public static void extractZipWithoutPassword(String targetPath,String destPath,String srcPath) throws Exception{
        ZipFile zipResult = new ZipFile(targetPath);
        zipResult.extractFile(srcPath, destPath);
    }

    /*
     * 没有密码的时候, 解压整个压缩文件
     * @param targetPath    压缩文件路径
     * @param destPath  解压到的目录
     * */
    public static void extractAllWithoutPassword(String targetPath,String destPath) throws Exception{
        checkNotNull(targetPath, destPath);
        ZipFile zipResult = new ZipFile(targetPath);
        zipResult.extractAll(destPath);
    }

    /*
     * 有密码的时候, 解压整个压缩文件
     * @param targetPath    压缩文件路径
     * @param destPath  解压到的目录
     * @param passWord  压缩文件的密码
     * */
    public static void extractAllWithPassword(String targetPath,String destPath,String passWord) throws Exception{
        checkNotNull(targetPath, destPath);
        // The password is handed to ZipFile so encrypted entries can be decrypted while
        // extracting.
        ZipFile zipResult = new ZipFile(targetPath, passWord.toCharArray());
        zipResult.extractAll(destPath);
    }

    /*
    *  给已存在的target压缩文件添加一个文件
    *  @param srcPath  要添加的文件
    *  @param targetPath   压缩文件路径
    * */
    public static void addFileToZip(File srcPath,String targetPath)throws Exception{
        checkNotNull(srcPath, targetPath);
        ZipFile zipResult = new ZipFile(targetPath);
        // The file is added with zip4j's default parameters, so it is stored without encryption.
        zipResult.addFile(srcPath);
    }

    /**
     * 给带密码的target压缩文件添加一个文件
     * @param password 压缩文件的密码
     * */
    public static void addFileToEncryptedZip(File srcFile ,String targetPath,String password) throws Exception{
        checkNotNull(srcFile,targetPath,password);

        ZipFile zipResult = new ZipFile(targetPath,password.toCharArray());
        // The password and the parameters from createZipParameters apply to the added file.
        zipResult.addFile(srcFile,createZipParameters());
    }

    /*
    *  给targetPath压缩文件添加多个文件
    * @param srcFileList    需要添加的文件列表
    * @param targetPath    压缩文件路径
    * */
    public static void addFilesToZip(List<File> srcFileList,String targetPath) throws Exception{
        checkNotNull(srcFileList, targetPath);
        ZipFile zipResult = new ZipFile(targetPath);
        zipResult.addFiles(srcFileList);
    }

    /*
     * 给带密码的targetPath压缩文件添加多个文件
     * @param targetPath,  需要添加文件的压缩包
     * @param srcFileList 需要添加的文件列表
     * */
    public static void addFilesToEncryptedZip(List<File> srcFileList,String targetPath,String passWord) throws  Exception{
        checkNotNull(srcFileList, targetPath,passWord);
        ZipFile zipResult = new ZipFile(targetPath, passWord.toCharArray());
        zipResult.addFiles(srcFileList, createZipParameters());
    }

    public static void checkNotNull(Object... values) throws NullPointerException{
        // Values are checked in order, and the first null throws NullPointerException with "param
        // is null"; checkNotNull("a.zip", null) fails on the second value.
        for(int i =0, len = values.length; i < len; i++) {
            Objects.requireNonNull(values[i],"param is null");
        }
    }
}

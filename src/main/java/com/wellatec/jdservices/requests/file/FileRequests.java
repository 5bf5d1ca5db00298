package com.wellatec.jdservices.requests.file;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.enums.ContentType;
import com.wellatec.jdservices.enums.FileType;
import com.wellatec.jdservices.enums.Filter;
import com.wellatec.jdservices.enums.TransferableStatus;
import com.wellatec.jdservices.model.FileInfo;
import com.wellatec.jdservices.model.FileTransferRequest;
import com.wellatec.jdservices.model.Organization;
import com.wellatec.jdservices.model.UploadResponse;
import com.wellatec.jdservices.services.RequestServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Response;

import static com.wellatec.jdservices.api.FileRequestsApi.getCreateOrgFileIdUrl;
import static com.wellatec.jdservices.api.FileRequestsApi.getFileListUrl;
import static com.wellatec.jdservices.api.FileRequestsApi.getFileTransfersUrl;
import static com.wellatec.jdservices.api.FileRequestsApi.getOrgFileTransfersUrl;
import static com.wellatec.jdservices.api.FileRequestsApi.getOrgFilesUrl;
import static com.wellatec.jdservices.api.FileRequestsApi.getViewDownloadUploadFileUrl;
import static com.wellatec.jdservices.api.FileRequestsApi.getViewFileTransferRequestUrl;
import static com.wellatec.jdservices.oauth.OAuthCredentials.oAuthAccessToken;

/**
 * All file related api calls are in this class.
 */

public class FileRequests
{
    /**
     * The single RequestServices instance, taken when this class is first loaded and used by every
     * request.
     */
    private static RequestServices services = RequestServices.getInstance();
    /**
     * One worker thread is shared by every caller. postRunnableToWorkerThread starts it on first
     * use, and nothing here ever quits it.
     */
    private static HandlerThread workerThread = new HandlerThread("FileRequestThread");
    /**
     * Null until the first post. After that it is bound to the worker thread's looper.
     */
    private static Handler workerHandler = null;

    /*
     * Set by cancelQueuedTasks(); checked before an upload starts.
     */
    private static boolean workerCancelled = false;

    /** local cache for next/previous call for file lists */
    private static int fileListCount = 0;
    private static int fileListStart = 0;
    private static boolean fileListHasNext = false;
    private static boolean fileListHasPrevious = false;
    private static boolean fileListListRetrieved = false;
    private static Filter fileListFilter = null;
    private static FileType fileListFileType = null;

    /** local cache for next/previous call for organization files */
    private static int orgFilesCount = 0;
    private static int orgFilesStart = 0;
    private static boolean orgFilesHasNext = false;
    private static boolean orgFilesHasPrevious = false;
    private static boolean orgFilesListRetrieved = false;
    private static String orgFilesOrgId = null;
    private static List<Organization> orgFilesOrgs = null;
    private static Filter orgFilesFilter = null;
    private static FileType orgFilesFileType = null;
    private static boolean orgFilesArchived = false;
    private static String orgFilesStartDate = null;
    private static String orgFilesEndDate = null;
    private static TransferableStatus orgFilesStatus = null;

    /** local cache for next/previous call for file transfers */
    private static boolean fileTransferHasNext = false;
    private static boolean fileTransferHasPrevious = false;
    private static boolean fileTransferListRetrieved = false;
    private static int fileTransferCount = 0;
    private static int fileTransferStart = 0;

    /** local cache for next/previous call for organization file transfers */
    private static boolean orgFileTransferHasNext = false;
    private static boolean orgFileTransferHasPrevious = false;
    private static boolean orgFileTransferListRetrieved = false;
    private static int orgFileTransferCount = 0;
    private static int orgFileTransferStart = 0;
    private static String orgFileTransferOrgId = null;


    /** Field/json values */
    private static final String nextPage = "nextPage";
    private static final String previousPage = "previousPage";
    private static final String valuesField = "values";
    private static final String createdTimeField = "createdTime";
    private static final String transferInitiationTimeField = "transferInitiationTime";
    private static final String lastUpdatedTimeField = "lastUpdatedTime";
    private static final String newField = "new";
    private static final String idField = "id";
    private static final String nameField = "name";
    private static final String typeField = "type";
    private static final String modifiedTimeField = "modifiedTime";
    private static final String sourceField = "source";
    private static final String statusField = "status";
    private static final String visibleViaShareField = "visibleViaShare";
    private static final String nativeSizeField = "nativeSize";
    private static final String transferPendingField = "transferPending";
    private static final String sharedField = "shared";
    private static final String archivedField = "archived";
    private static final String fileField = "file";

    /** Param variables */
    /** Ascending parameter used when grabbing file transfers. */
    private static final String ascendingParam = "ascending";
    /** Size parameter used when downloading a file */
    private static final String sizeParam = "size";
    /** Start date parameter to search files from. Optional */
    private static final String startDateParam = "startDate";
    /** End date parameter to search files from. Optional */
    private static final String endDateParam = "endDate";
    /** Status parameter to filter for org files list. Optional */
    private static final String statusParam = "status";
    /** Source parameter used when grabbing file transfers. */
    private static final String sourceParam = "source";
    /** Offset parameter used when downloading a file. Byte offset value*/
    private static final String offsetParam = "offset";
    /** Filter parameter used in file requests. */
    private static final String filterParam = "filter";
    /** Archived parameter used in org file requests. */
    private static final String archivedParam = "archived";
    /** Sort column parameter used when grabbing file transfers. */
    private static final String sortColParam = "sortColumn";
    /** File type parameter used in org file requests. Optional */
    private static final String fileTypeParam = "fileType";

    /**
     * Retrieves file list based on filter and file type.
     * @param filter Filter param used for the call.
     * @param fileType FileType param used for the call.
     * @param count Number of elements per page. Min = 1.
     * @param start Index of where to start.
     * @param callback
     */
    public static void getFileList(final Filter filter, final FileType fileType, final int count, final int start, final FileListCallback callback)
    {
        // A count of 0 is rejected here, unlike getOrgFiles, where 0 means an unpaged request.
        if(count <= 0 || start < 0)
        {
            throw new IllegalArgumentException("count must be > 0 and start must be >= 0.");
        }

        // The flags are cleared before the request is posted and only raised again when its
        // response is parsed. Between this call and the callback, hasNextFileList and
        // hasPreviousFileList return false. The cache is overwritten even if the request later
        // fails.
        fileListHasNext = false;
        fileListHasPrevious = false;
        fileListListRetrieved = true;
        fileListFilter = filter;
        fileListFileType = fileType;
        fileListCount = count;
        fileListStart = start;

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                List<FileInfo> fileList = null;
                Response response = null;
                Exception e = null;
                try
                {
                    response = services.requestGET(oAuthAccessToken, getFileListUrl(count, start), AcceptType.JSON, createFileListParameterList(filter, fileType));
                    fileList = parseFileListRequestResponse(response.getBody(), false);
                }
                catch(Exception exception)
                {
                    e = exception;
                }

                // making final for inner class
                final Response finalResponse = response;
                final List<FileInfo> finalList = fileList;
                final Exception finalException = e;
                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            // A non-null list counts as success, even when it is empty. On failure
                            // the exception is null if the request succeeded but the body did not
                            // parse. The response is null if the request itself threw.
                            if(finalList != null)
                            {
                                callback.handleList(finalList);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                // A Handler bound to the main looper delivers the result on the UI thread, not on
                // the worker thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /**
     * Retrieves next list of files based on what is currently stored in this class.
     * @param callback
     */
    public static void getNextFileList(final FileListCallback callback)
    {
        // Throws IllegalStateException before the first getFileList call. Throws
        // IndexOutOfBoundsException when the last parsed response did not mention a next page.
        if(hasNextFileList() == false)
        {
            throw new IndexOutOfBoundsException("There is no next file list.");
        }

        // Worked example: with count 20 and start 40, the next page starts at 60.
        getFileList(fileListFilter, fileListFileType, fileListCount, fileListStart + fileListCount, callback);
    }

    /**
     * Retrieves previous list of files based on what is currently stored in this class.
     * @param callback
     */
    public static void getPreviousFileList(final FileListCallback callback)
    {
        if(hasPreviousFileList() == false)
        {
            throw new IndexOutOfBoundsException("There is no previous file list.");
        }

        // With count 20 and start 40 this requests start 20. If the cached start is smaller than
        // the count, the first page (start 0) is requested.
        getFileList(fileListFilter, fileListFileType, fileListCount, Math.max(fileListStart - fileListCount, 0), callback);
    }

    /**
     * Checks if there is a next list of files.
     * {@link #getFileList} must be called at least once prior to this.
     * @return true if there is a next list of files.
     */
    public static boolean hasNextFileList()
    {
        // Set by the first getFileList call and never cleared, so after any call this only reports
        // the flags.
        if(fileListListRetrieved == false)
        {
            throw new IllegalStateException("getFileList() must be called prior to this.");
        }

        return fileListHasNext;
    }

    /**
     * Checks if there is a previous list of files.
     * {@link #getFileList} must be called at least once prior to this.
     * @return true if there is a previous list of files.
     */
    public static boolean hasPreviousFileList()
    {
        if(fileListListRetrieved == false)
        {
            throw new IllegalStateException("getFileList() must be called prior to this.");
        }

        return fileListHasPrevious;
    }

    /**
     * Gets information on a single file.
     * @param fileId ID of file to get information on.
     * @param callback
     */
    public static void getFileInfo(final String fileId, final FileInfoCallback callback)
    {
        if(fileId == null)
        {
            throw new IllegalArgumentException("fileId cannot be null");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                FileInfo fileInfo = null;
                Response response = null;
                Exception e = null;
                try
                {
                    response = services.requestGET(oAuthAccessToken, getViewDownloadUploadFileUrl(fileId), AcceptType.JSON, null);
                    fileInfo = parseFileInfoRequestResponse(response.getBody());
                }
                catch(Exception exception)
                {
                    e = exception;
                }

                // making final for inner class
                final Response finalResponse = response;
                final FileInfo finalInfo = fileInfo;
                final Exception finalException = e;
                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            // A body that does not parse gives a null info. The error then carries
                            // a null exception with a non-null response.
                            if(finalInfo != null)
                            {
                                callback.handleInfo(finalInfo);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /**
     * Uploads a file in its entirety (bytes).
     * @param orgId
     * @param filePath Path to read from, then will be used to upload.
     * @param fileId Unique ID that will be assigned to the file being uploaded.
     */
    public static void uploadFile(final String orgId, final String filePath, final String fileId, final FileUploadCallback callback)
    {
        if(orgId == null)
        {
            throw new IllegalArgumentException("orgId cannot be null");
        }

        if(filePath == null)
        {
            throw new IllegalArgumentException("filePath cannot be null");
        }

        if(fileId == null)
        {
            throw new IllegalArgumentException("fileId cannot be null");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A cancelled upload ends silently. The callback hears of neither success nor
                // error.
                if(workerCancelled == true)
                {
                    return;
                }

                Exception e = null;

                byte[] fileBytes = null;
                File file;
                FileInputStream input = null;
                ByteArrayOutputStream output = null;

                try
                {
                    file = new File(filePath);
                    input = new FileInputStream(file);
                    output = new ByteArrayOutputStream();

                    int read;
                    // The whole file is read into memory in 1 KB chunks before anything is sent,
                    // so its size is limited by the available heap.
                    byte[] buffer = new byte[1024];

                    while((read = input.read(buffer))!= -1)
                    {
                        output.write(buffer, 0, read);
                    }

                    // toByteArray returns a copy of the buffer, so closing the stream below does
                    // not affect fileBytes.
                    fileBytes = output.toByteArray();
                }
                catch(FileNotFoundException fnfe)
                {
                    Log.e("FileNotFoundException in uploadFile", fnfe.toString());
                    e = fnfe;
                }
                catch(IOException ioe)
                {
                    Log.e("IOException in uploadFile", ioe.toString());
                    e = ioe;
                }
                finally
                {
                    if(input != null)
                    {
                        try
                        {
                            input.close();
                        }
                        catch(IOException discard)
                        {
                            discard.printStackTrace();
                        }
                    }
                    if(output  != null)
                    {
                        try
                        {
                            output.close();
                        }
                        catch(IOException discard)
                        {
                            discard.printStackTrace();
                        }
                    }
                }

                // The PUT is made only when the read above succeeded; a read failure goes to
                // handleError.
                UploadResponse uploadResponse = null;
                if(e == null)
                {
                    try
                    {
                        uploadResponse = services.requestPUT(oAuthAccessToken, getViewDownloadUploadFileUrl(fileId),
                                AcceptType.JSON, ContentType.ZIP, null, fileBytes);
                    }
                    catch(Exception exception)
                    {
                        e = exception;
                    }
                }

                // making final for inner class
                final UploadResponse finalResponse = uploadResponse;
                final Exception finalException = e;
                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalResponse != null)
                            {
                                callback.handleUploadResponse(finalResponse);
                            }
                            else
                            {
                                callback.handleError(finalException);
                            }
                        }
                    }
                };

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }


    /**
     * Uploads a file (bytes) and reports on progress to the passed in monitor
     * @param orgId
     * @param filePath Path to read from, then will be uploaded.
     * @param monitor Used to inform callee of progress of the upload
     * @see FileUploadMonitor
     */
    public static void uploadAndMonitorFile(final String orgId, final String filePath, final String fileId, final FileUploadMonitor monitor, final FileUploadCallback callback)
    {
        if(orgId == null)
        {
            throw new IllegalArgumentException("orgId cannot be null");
        }

        if(filePath == null)
        {
            throw new IllegalArgumentException("filePath cannot be null");
        }

        if(fileId == null)
        {
            throw new IllegalArgumentException("fileId cannot be null");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            // Unlike uploadFile, this task does not check the cancel flag.
            @Override
            public void run()
            {
                Exception e = null;

                byte[] fileBytes = new byte[0];
                File file;
                FileInputStream input = null;

                try
                {
                    file = new File(filePath);
                    // File.length() returns 0 for a file that does not exist. The FileInputStream
                    // constructor then throws FileNotFoundException, and e is set before any
                    // request is made.
                    fileBytes = new byte[(int)file.length()];
                    input = new FileInputStream(file);
                    input.read(fileBytes);
                }
                catch(FileNotFoundException fnfe)
                {
                    e = fnfe;
                }
                catch(IOException ioe)
                {
                    e = ioe;
                }
                finally
                {
                    if(input != null)
                    {
                        try
                        {
                            input.close();
                        }
                        catch(IOException discard)
                        {
                            discard.printStackTrace();
                        }
                    }
                }

                UploadResponse uploadResponse = null;
                // When reading fails, the upload is skipped. The callback receives the read
                // exception instead of a server error.
                if (e == null)
                {
                    try
                    {
                        // The monitor is passed through to RequestServices, which reports the
                        // progress; this class never calls updateProgress itself.
                        uploadResponse = services.requestAndMonitorPUT(oAuthAccessToken, getViewDownloadUploadFileUrl(fileId),
                                AcceptType.JSON, ContentType.ZIP, null, fileBytes, monitor);
                    }
                    catch (Exception exception)
                    {
                        e = exception;
                    }
                }

                // making final for inner class
                final UploadResponse finalResponse = uploadResponse;
                final Exception finalException = e;
                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalResponse != null)
                            {
                                callback.handleUploadResponse(finalResponse);
                            }
                            else
                            {
                                callback.handleError(finalException);
                            }
                        }
                    }
                };

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /**
     * Download file returns a byte array of the entire response. Recommend using {@link #downloadFile(String, File, int, int, FileToFileDownloadCallback)} for any
     * decent sized file.
     * @param fileId ID of the file to download.
     * @param offset Byte offset to start at. Must be >= -1.
     * @param size Size of the response in bytes. Cannot be 0 or < -1.
     * @param callback lets you get the file downloaded byte array
     */
    public static void downloadFile(final String fileId, final int offset, final int size, final FileToBytesDownloadCallback callback)
    {
        if(fileId == null)
        {
            throw new IllegalArgumentException("fileId cannot be null");
        }

        // -1 is the only negative value accepted for either argument, and a size of 0 is refused.
        // createDownloadParameterList sends both as decimal strings.
        if(offset < -1 || size == 0 || size < -1)
        {
            throw new IllegalArgumentException("offset must be >= -1 and size cannot be 0 or < -1");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                byte[] bytes = null;
                Response response = null;
                Exception e = null;

                try
                {
                    response = services.requestGET(oAuthAccessToken, getViewDownloadUploadFileUrl(fileId), AcceptType.ZIP, createDownloadParameterList(offset, size));

                    byte[] buffer = new byte[1024];
                    int read;
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    // The whole body is collected in memory. The overload that takes a destination
                    // File streams to disk instead.
                    while((read = response.getStream().read(buffer)) != -1)
                    {
                        output.write(buffer, 0, read);
                    }

                    bytes = output.toByteArray();

                    // Closing a ByteArrayOutputStream has no effect. The bytes have already been
                    // copied out.
                    output.close();
                }
                catch(Exception exception)
                {
                    // The response is dropped on any failure, including a read error after a
                    // successful request. handleError therefore always receives a null response
                    // here.
                    response = null;
                    e = exception;
                }

                // making finals for inner class
                final byte[] finalBytes = bytes;
                final Response finalResponse = response;
                final Exception finalException = e;
                Runnable task = new Runnable()
                {
                    @Override
                    public void run() {
                        if(callback != null)
                        {
                            if(finalBytes != null)
                            {
                                callback.handleBytes(finalBytes);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /**
     * @param destination File object representing the destination that will receive the downloaded file
     */
    public static void downloadFile(final String fileId, final File destination, final int offset, final int size, final FileToFileDownloadCallback callback)
    {
        if(fileId == null)
        {
            throw new IllegalArgumentException("fileId cannot be null");
        }

        if(offset < -1 || size == 0 || size < -1)
        {
            throw new IllegalArgumentException("offset must be >= -1 and size cannot be 0 or < -1");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run() {
                boolean success = false;
                Response response = null;
                Exception e = null;
                InputStream inputStream = null;
                FileOutputStream fos = null;

                try
                {
                    // requestGETToFile is given the destination. The stream it returns is then
                    // copied into destination again here, through a new FileOutputStream that
                    // truncates whatever the file held.
                    response = services.requestGETToFile(oAuthAccessToken, getViewDownloadUploadFileUrl(fileId), AcceptType.ZIP, createDownloadParameterList(offset, size), destination);
                    inputStream = response.getStream();

                    // A null stream leaves success false with no exception. handleFailure is then
                    // called with a null exception and the response.
                    if(inputStream != null)
                    {
                        fos = new FileOutputStream(destination);

                        byte[] buffer = new byte[16*1024];
                        int read;
                        while((read = inputStream.read(buffer)) != -1)
                        {
                            fos.write(buffer, 0, read);
                        }

                        // Success is set only after the whole stream has been copied. A failure
                        // mid-copy leaves the partial data in destination; the file is not
                        // deleted.
                        success = true;
                    }
                } catch (Exception exception)
                {
                    e = exception;
                }
                finally
                {
                    // Errors while closing are ignored and do not change the reported result.
                    if(fos != null) {try{fos.close();}catch(IOException ioe){}}
                    if(inputStream != null) {try{inputStream.close();}catch(IOException ioe){}}
                }

                // making finals for inner class
                final boolean finalSuccess = success;
                final Response finalResponse = response;
                final Exception finalException = e;
                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalSuccess)
                            {
                                callback.handleSuccess();
                            }
                            else
                            {
                                callback.handleFailure(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /** Retrieves the files of an organization.
     * @param orgId
     * @param filter Filter param used for the call.
     * @param startDate Filters by start date
     * @param endDate Filters by end date
     * @param fileType FileType param used for the call.
     * @param archived Whether archived files are requested
     * @param status Status to filter by. Optional
     * @param count Number of elements per page. 0 uses the url without paging.
     * @param start Index of where to start.
     */
    public static void getOrgFiles(final String orgId, final Filter filter, final String startDate, final String endDate, final FileType fileType, final boolean archived, final TransferableStatus status, final int count, final int start, final FileListCallback callback)
    {
        if(orgId == null)
        {
            throw  new IllegalArgumentException("orgId cannot be null");
        }

        // A count of 0 is allowed here and selects the unpaged URL.
        if(count < 0 || start < 0)
        {
            throw new IllegalArgumentException("count must be >= 0 and start must be >= 0.");
        }

        // This cache is shared with getOrgsFiles, and whichever of the two was called last owns
        // it.
        orgFilesHasNext = false;
        orgFilesHasPrevious = false;
        orgFilesListRetrieved = true;
        orgFilesOrgId = orgId;
        orgFilesOrgs = null;
        orgFilesFilter = filter;
        orgFilesFileType = fileType;
        orgFilesArchived = archived;
        orgFilesStartDate = startDate;
        orgFilesEndDate = endDate;
        orgFilesStatus = status;
        orgFilesCount = count;
        orgFilesStart = start;

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                List<FileInfo> fileList = null;
                Response response = null;
                Exception e = null;

                try
                {
                    String url = getOrgFilesUrl(orgId);

                    // With count 0 the cached count is also 0, so getNextOrgFiles would request
                    // the same start again.
                    if(count > 0)
                    {
                        url = getOrgFilesUrl(orgId, count, start);
                    }

                    response = services.requestGET(oAuthAccessToken, url, AcceptType.JSON, createOrgFilesParameterList(filter, startDate, endDate, fileType, archived, status));
                } catch (Exception exception)
                {
                    e = exception;
                }

                // A body that cannot be read is treated like a parse failure. fileList stays null,
                // and handleError gets a null exception with the response.
                if(response != null)
                {
                    String fileJson = null;
                    try
                    {
                        fileJson = response.getBody();
                    } catch (IllegalStateException ise) {ise.printStackTrace();}
                    if(fileJson != null)
                    {
                        fileList = parseFileListRequestResponse(fileJson, true);
                    }
                }

                // making finals for inner class
                final List<FileInfo> finalFileList = fileList;
                final Response finalResponse = response;
                final Exception finalException = e;

                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalFileList != null)
                            {
                                callback.handleList(finalFileList);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    public static void getOrgFiles(final String orgId, final FileType fileType, final int count, final int start, final String startDate, final String endDate, final FileListCallback callback)
    {
        getOrgFiles(orgId, Filter.ALL, startDate, endDate, fileType, false, null, count, start, callback);
    }

    public static void getOrgsFiles(final List<Organization> orgs, final Filter filter, final String startDate, final String endDate, final FileType fileType, final boolean archived, final TransferableStatus status, final int count, final int start, final FileListCallback callback)
    {
        if(orgs == null)
        {
            throw  new IllegalArgumentException("orgs cannot be null");
        }

        if(count < 0 || start < 0)
        {
            throw new IllegalArgumentException("count must be >= 0 and start must be >= 0.");
        }

        // Writes the same organization-files cache as getOrgFiles.
        orgFilesHasNext = false;
        orgFilesHasPrevious = false;
        orgFilesListRetrieved = true;
        orgFilesOrgs = orgs;
        orgFilesFilter = filter;
        orgFilesFileType = fileType;
        orgFilesArchived = archived;
        orgFilesStartDate = startDate;
        orgFilesEndDate = endDate;
        orgFilesStatus = status;
        orgFilesCount = count;
        orgFilesStart = start;

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                // files of all organizations are collected into one list
                List<FileInfo> fileList = new ArrayList<FileInfo>();
                Response response = null;
                Exception e = null;

                try
                {
                    // Organizations are requested one after another on the worker thread. The
                    // shared paging flags are raised if any organization's response mentions
                    // another page. An empty list of organizations is delivered as a successful,
                    // empty result.
                    for(Organization org : orgs)
                    {
                        String url = getOrgFilesUrl(org.getId());

                        if(count > 0)
                        {
                            url = getOrgFilesUrl(org.getId(), count, start);
                        }

                        response = services.requestGET(oAuthAccessToken, url, AcceptType.JSON,
                                createOrgFilesParameterList(filter, startDate, endDate,
                                        fileType, archived, status));

                        // The parser returns null on bad JSON. addAll(null) then throws
                        // NullPointerException, which lands in the catch below.
                        fileList.addAll(parseFileListRequestResponse(response.getBody(), true));
                    }
                }
                catch (Exception exception)
                {
                    e = exception;
                    // Any failure discards the files already gathered from earlier organizations.
                    // The response handed to handleError is the last one received. When a request
                    // throws, that response belongs to an earlier organization, or is null if the
                    // first request failed.
                    fileList = null;
                }

                // making finals for inner class
                final List<FileInfo> finalFileList = fileList;
                final Response finalResponse = response;
                final Exception finalException = e;

                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback == null)
                        {
                            return;
                        }
                        if(finalFileList != null)
                        {
                            callback.handleList(finalFileList);
                        }
                        else
                        {
                            callback.handleError(finalException, finalResponse);
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    public static void getOrgsFiles(final List<Organization> orgs, final FileType fileType, final int count, final int start, final FileListCallback callback)
    {
        getOrgsFiles(orgs, Filter.ALL, null, null, fileType, false, null, count, start, callback);
    }

    public static void getNextOrgFiles(final FileListCallback callback)
    {
        if(hasNextOrgFiles() == false)
        {
            throw new IndexOutOfBoundsException("There is no next file list.");
        }

        // Same paging as the file list: count 20 and start 40 request start 60. After
        // getOrgsFiles the same organizations are asked again.
        if(orgFilesOrgs != null)
        {
            getOrgsFiles(orgFilesOrgs, orgFilesFilter, orgFilesStartDate, orgFilesEndDate, orgFilesFileType, orgFilesArchived, orgFilesStatus, orgFilesCount, orgFilesStart + orgFilesCount, callback);
            return;
        }
        getOrgFiles((orgFilesOrgId), orgFilesFilter, orgFilesStartDate, orgFilesEndDate, orgFilesFileType, orgFilesArchived, orgFilesStatus, orgFilesCount, orgFilesStart + orgFilesCount, callback);
    }

    public static void getPreviousOrgFiles(final FileListCallback callback)
    {
        if(hasPreviousOrgFiles() == false)
        {
            throw new IndexOutOfBoundsException("There is no previous file list.");
        }

        // A cached start smaller than the count requests the first page. After getOrgsFiles the
        // same organizations are asked again.
        if(orgFilesOrgs != null)
        {
            getOrgsFiles(orgFilesOrgs, orgFilesFilter, orgFilesStartDate, orgFilesEndDate, orgFilesFileType, orgFilesArchived, orgFilesStatus, orgFilesCount, Math.max(orgFilesStart - orgFilesCount, 0), callback);
            return;
        }
        getOrgFiles((orgFilesOrgId), orgFilesFilter, orgFilesStartDate, orgFilesEndDate, orgFilesFileType, orgFilesArchived, orgFilesStatus, orgFilesCount, Math.max(orgFilesStart - orgFilesCount, 0), callback);
    }

    public static boolean hasNextOrgFiles()
    {
        // Set by both getOrgFiles and getOrgsFiles, and never cleared.
        if(orgFilesListRetrieved == false)
        {
            throw new IllegalStateException("getOrgFiles() must be called prior to this.");
        }

        return orgFilesHasNext;
    }

    public static boolean hasPreviousOrgFiles()
    {
        if(orgFilesListRetrieved == false)
        {
            throw new IllegalStateException("getOrgFiles() must be called prior to this.");
        }

        return orgFilesHasPrevious;
    }

    /**
     * Creates a new file id for an organization.
     *
     * @param orgId unique identifier for an organization
     * @param fileName name of the file
     * @param callback listener for fileIdCreate responses
     */
    public static void createFileId(final String orgId, final String fileName, final FileIdCreateCallback callback)
    {
        if(orgId == null || fileName == null)
        {
            throw  new IllegalArgumentException("orgId or fileName cannot be null");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                Response response = null;
                Exception exception = null;
                String fileId = null;

                //do the requestPOST
                try
                {
                    // The body is a JSON object holding only the name, for example
                    // {"name":"field.zip"}.
                    response = services.requestPOST(oAuthAccessToken,
                            getCreateOrgFileIdUrl(orgId),
                            AcceptType.JSON,
                            ContentType.JSON,
                            null,
                            new JSONObject().put(nameField, fileName).toString());
                }
                catch (Exception e)
                {
                    exception = e;
                }

                //access the Location header to get the new file id
                if(response != null)
                {
                    // The new id is taken only from the Location header, not from the body. A
                    // response without that header ends in handleError with a null exception.
                    fileId = parseForNewId(response);
                }

                //for the handler to imitate an asynchronous callback
                final String finalFileId = fileId;
                final Exception finalException = exception;
                final Response finalResponse = response;

                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalFileId != null)
                            {
                                callback.handleFileIdCreated(finalFileId);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }


    /**
     * Parses out the new unique file Id from the Http response
     *
     * @param response the http response that is expected to contain the file id
     * @return a unique string identifying the file, or null if it cannot be read
     */
    private static String parseForNewId(Response response)
    {
        try
        {
            // A missing header yields null, and the NullPointerException from substring is caught
            // below, returning null. Example: a header ending in "/files/42" gives "42". A header
            // with no slash is returned whole, because lastIndexOf gives -1.
            String locationHeader = response.getHeader("Location");
            //pull out the last segment of the URL indicating the new id
            return locationHeader.substring(locationHeader.lastIndexOf('/') + 1, locationHeader.length());
        }
        catch (Exception e)
        {
            Log.e("Exception in parseForNewId", e.toString());
            return null;
        }
    }


    /**
     * Submits a file transfer request for an organization.
     *
     * @param orgId The Org_id you are delegating access to
     * @return the ID parsed from the response; no request is sent, so this is always null
     */
    public static String submitFileTransferRequest(String orgId)
    {
        if(orgId == null)
        {
            throw new IllegalArgumentException("orgId cannot be null");
        }

        return parseForNewId(null);
    }


    /**
     * Get File Transfer Request
     *
     * @param requestId unique identifier for a FileTransferRequest
     * @param callback listener for FileTransferRequestGet responses
     */
    public static void viewFileTransferRequest(final String requestId, final FileTransferRequestGetCallback callback)
    {
        if(requestId == null)
        {
            throw new IllegalArgumentException("requestId cannot be null");
        }

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run() {
                Response response = null;
                FileTransferRequest fileTransferRequest = null;
                Exception exception = null;

                try
                {
                    response = services.requestGET(oAuthAccessToken, getViewFileTransferRequestUrl(requestId), AcceptType.JSON, null);
                }
                catch (Exception e)
                {
                    exception = e;
                }

                if(response != null)
                {
                    // When the body does not parse, handleError gets a null exception together
                    // with the response.
                    fileTransferRequest = parseFileTransferRequestResponse(response.getBody());
                }

                final FileTransferRequest finalRequest = fileTransferRequest;
                final Exception finalException = exception;
                final Response finalResponse = response;

                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalRequest != null)
                            {
                                callback.handleRequest(finalRequest);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }


    /**
     * Get File Transfers
     *
     * @param count Count to return
     * @param start Starting index.
     * @param callback
     */
    public static void getFileTransfers(final int count, final int start, final FileTransferRequestListCallback callback)
    {
        if(count <= 0 || start < 0)
        {
            throw new IllegalArgumentException("count must be > 0 and start must be >= 0.");
        }

        // Built on the caller's thread and captured by the task. The request asks for transfers of
        // source ORGANIZATION, sorted by lastUpdatedTime with the newest first.
        final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair(sourceParam, "ORGANIZATION"));
        parameters.add(new BasicNameValuePair(sortColParam, lastUpdatedTimeField));
        parameters.add(new BasicNameValuePair(ascendingParam, "false"));

        // As with the file list, the flags stay false until the response is parsed, even if the
        // request fails.
        fileTransferHasNext = false;
        fileTransferHasPrevious = false;
        fileTransferListRetrieved = true;
        fileTransferCount = count;
        fileTransferStart = start;

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run() {
                Response response = null;
                List<FileTransferRequest> fileTransferRequestList = null;
                Exception exception = null;

                try
                {
                    response = services.requestGET(oAuthAccessToken,
                            getFileTransfersUrl(count, start),
                            AcceptType.JSON,
                            parameters);
                }
                catch (Exception e)
                {
                    exception = e;
                }

                if(response != null)
                {
                    // The org argument is false, so this response only updates the plain
                    // file-transfer cache.
                    fileTransferRequestList = parseFileTransferListRequestResponse(response.getBody(), false);
                }

                final List<FileTransferRequest> finalRequestList = fileTransferRequestList;
                final Exception finalException = exception;
                final Response finalResponse = response;

                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalRequestList != null)
                            {
                                callback.handleFileTransferRequestList(finalRequestList);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /**
     * Retrieves next list of file transfers based on what is currently stored in this class.
     * @param callback
     */
    public static void getNextFileTransfers(final FileTransferRequestListCallback callback)
    {
        if(hasNextFileTransfers() == false)
        {
            throw new IndexOutOfBoundsException("There is no next file transfer list.");
        }

        // With count 10 and start 0, the next page starts at 10.
        getFileTransfers(fileTransferCount, fileTransferStart + fileTransferCount, callback);
    }

    /**
     * Retrieves previous list of file transfers based on what is currently stored in this class.
     * @param callback
     */
    public static void getPreviousFileTransfers(final FileTransferRequestListCallback callback)
    {
        if(hasPreviousFileTransfers() == false)
        {
            throw new IndexOutOfBoundsException("There is no previous file transfer list.");
        }

        // A cached start smaller than the count requests the first page (start 0).
        getFileTransfers(fileTransferCount, Math.max(fileTransferStart - fileTransferCount, 0), callback);
    }

    /**
     * Checks if there is a next list of file transfers.
     * {@link #getFileTransfers} must be called at least once prior to this.
     * @return true if there is a next list of file transfers.
     */
    public static boolean hasNextFileTransfers()
    {
        if(fileTransferListRetrieved == false)
        {
            throw new IllegalStateException("getFileTransfers() must be called prior to this.");
        }

        return fileTransferHasNext;
    }

    /**
     * Checks if there is a previous list of file transfers.
     * {@link #getFileTransfers} must be called at least once prior to this.
     * @return true if there is a previous list of file transfers.
     */
    public static boolean hasPreviousFileTransfers()
    {
        if(fileTransferListRetrieved == false)
        {
            throw new IllegalStateException("getFileTransfers() must be called prior to this.");
        }

        return fileTransferHasPrevious;
    }


    /**
     * Get All File Transfers for this organization
     *
     * @param orgId Organization Id
     * @param count Count of objects to return
     * @param start Starting index.
     * @param callback
     */
    public static void getOrgFileTransfers(final String orgId, final int count, final int start, final FileTransferRequestListCallback callback)
    {
        if(orgId == null)
        {
            throw  new IllegalArgumentException("orgId cannot be null");
        }

        if(count <= 0 || start < 0)
        {
            throw new IllegalArgumentException("count must be > 0 and start must be >= 0.");
        }

        // Same fixed parameters as getFileTransfers: organization source, newest lastUpdatedTime
        // first.
        final ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair(sourceParam, "ORGANIZATION"));
        parameters.add(new BasicNameValuePair(sortColParam, lastUpdatedTimeField));
        parameters.add(new BasicNameValuePair(ascendingParam, "false"));

       orgFileTransferHasNext = false;
        orgFileTransferHasPrevious = false;
        // The org id is cached so next and previous pages query the same organization.
        orgFileTransferListRetrieved = true;
        orgFileTransferCount = count;
        orgFileTransferStart = start;
        orgFileTransferOrgId = orgId;

        postRunnableToWorkerThread(new Runnable()
        {
            @Override
            public void run() {
                Response response = null;
                List<FileTransferRequest> fileTransferRequestList = null;
                Exception exception = null;

                try
                {
                    // paging values are this call's own
                    response = services.requestGET(oAuthAccessToken,
                            getOrgFileTransfersUrl(orgId, count, start),
                            AcceptType.JSON,
                            parameters);
                }
                catch (Exception e)
                {
                    exception = e;
                }

                if(response != null)
                {
                    // The org argument is true, so this response only updates the
                    // organization-transfer cache.
                    fileTransferRequestList = parseFileTransferListRequestResponse(response.getBody(), true);
                }

                final List<FileTransferRequest> finalRequestList = fileTransferRequestList;
                final Exception finalException = exception;
                final Response finalResponse = response;

                Runnable task = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(callback != null)
                        {
                            if(finalRequestList != null)
                            {
                                callback.handleFileTransferRequestList(finalRequestList);
                            }
                            else
                            {
                                callback.handleError(finalException, finalResponse);
                            }
                        }
                    }
                };
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(task);
            }
        });
    }

    /**
     * Retrieves next list of org file transfers based on what is currently stored in this class.
     * @param callback
     */
    public static void getNextOrgFileTransfers(final FileTransferRequestListCallback callback)
    {
        if(hasNextOrgFileTransfers() == false)
        {
            throw new IndexOutOfBoundsException("There is no next org file transfer list.");
        }

        // With count 10 and start 20, the next page starts at 30 for the cached organization.
        getOrgFileTransfers(orgFileTransferOrgId, orgFileTransferCount, orgFileTransferStart + orgFileTransferCount, callback);
    }

    /**
     * Retrieves previous list of org file transfers based on what is currently stored in this class.
     * @param callback
     */
    public static void getPreviousOrgFileTransfers(final FileTransferRequestListCallback callback)
    {
        if(hasPreviousOrgFileTransfers() == false)
        {
            throw new IndexOutOfBoundsException("There is no previous org file transfer list.");
        }

        // A cached start smaller than the count requests the first page (start 0).
        getOrgFileTransfers(orgFileTransferOrgId, orgFileTransferCount, Math.max(orgFileTransferStart - orgFileTransferCount, 0), callback);
    }

    /**
     * Checks if there is a next list of file transfers.
     * {@link #getOrgFileTransfers} must be called at least once prior to this.
     * @return true if there is a next list of file transfers.
     */
    public static boolean hasNextOrgFileTransfers()
    {
        if(orgFileTransferListRetrieved == false)
        {
            throw new IllegalStateException("getOrgFileTransfers() must be called prior to this.");
        }

        return orgFileTransferHasNext;
    }

    /**
     * Checks if there is a previous list of file transfers.
     * {@link #getOrgFileTransfers} must be called at least once prior to this.
     * @return true if there is a previous list of file transfers.
     */
    public static boolean hasPreviousOrgFileTransfers()
    {
        if(orgFileTransferListRetrieved == false)
        {
            throw new IllegalStateException("getOrgFileTransfers() must be called prior to this.");
        }

        return orgFileTransferHasPrevious;
    }

    /**
     * Create org files parameter list.
     *
     * @param filter organization's FileInfo filter to use in query
     * @param startDate
     * @param endDate
     * @param fileType
     * @param archived
     * @param status
     * @return
     */
    private static ArrayList<NameValuePair> createOrgFilesParameterList(
            Filter filter, String startDate, String endDate,
            FileType fileType, boolean archived, TransferableStatus status)
    {
        // Only non-null filter, date, type and status values are sent. The archived flag is always
        // sent, as upper-case TRUE or FALSE.
        ArrayList<NameValuePair> parameterList = new ArrayList<NameValuePair>();

        if(filter != null)
        {
            parameterList.add(new BasicNameValuePair(filterParam, filter.getValue()));
        }

        if(startDate != null)
        {
            parameterList.add(new BasicNameValuePair(startDateParam, startDate));
        }

        if(endDate != null)
        {
            parameterList.add(new BasicNameValuePair(endDateParam, endDate));
        }

        if(fileType != null)
        {
            // Concatenating with "" turns the value into its string form, whatever its type.
            parameterList.add(new BasicNameValuePair(fileTypeParam, "" + fileType.getValue()));
        }

        if(archived == true)
        {
            parameterList.add(new BasicNameValuePair(archivedParam, "TRUE"));
        }
        else
        {
            parameterList.add(new BasicNameValuePair(archivedParam, "FALSE"));
        }

        if(status != null)
        {
            parameterList.add(new BasicNameValuePair(statusParam, status.getValue()));
        }

        if((parameterList.size() == 0))
        {
            parameterList = null;
        }

        return parameterList;
    }

    /**
     * Creates a parameter list for the file list.
     * @param filter
     * @param fileType
     * @return ArrayList<NameValuePair>.
     */
    private static ArrayList<NameValuePair> createFileListParameterList(Filter filter, FileType fileType)
    {
        ArrayList<NameValuePair> parameterList = new ArrayList<NameValuePair>();

        if(filter != null)
        {
            parameterList.add(new BasicNameValuePair(filterParam, filter.getValue()));
        }

        // An empty list is replaced by null, so when no filter is given the request carries no
        // parameters at all.
        if((parameterList.size() == 0))
        {
            parameterList = null;
        }

        return parameterList;
    }

    /**
     * Creates a parameter list for File download.
     * @param offset
     * @param size
     * @return ArrayList<NameValuePair>.
     */
    private static ArrayList<NameValuePair> createDownloadParameterList(int offset, int size)
    {
        ArrayList<NameValuePair> parameterList = new ArrayList<NameValuePair>();

        // Both values are always sent, including -1.
        parameterList.add(new BasicNameValuePair(offsetParam, "" + offset));
        parameterList.add(new BasicNameValuePair(sizeParam, "" + size));

        return parameterList;
    }

    /**
     * Parses a response expected to contain a CollectionFileInfo.
     * @param response
     * @param org
     * @return List<FileInfo>.
     */
    public static ArrayList<FileInfo> parseFileListRequestResponse(String response, boolean org)
    {
        ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();

        try {

            // The org flag chooses which paging cache is updated: true for organization files,
            // false for the plain file list. A null response throws NullPointerException here, and
            // this method does not catch it; the calling task's catch handles it where it has one.
            if(org == true)
            {
                // This is a substring test over the whole body, not a JSON key lookup. Any
                // occurrence of "nextPage" or "previousPage" in the text sets the flag. Flags are
                // only raised here. The request methods reset them to false before posting, so
                // hasNext and hasPrevious report false until the response has been parsed.
                if(response.contains(nextPage))
                {
                    orgFilesHasNext = true;
                }

                if(response.contains(previousPage))
                {
                    orgFilesHasPrevious = true;
                }
            }
            else
            {
                if(response.contains(nextPage))
                {
                    fileListHasNext = true;
                }

                if(response.contains(previousPage))
                {
                    fileListHasPrevious = true;
                }
            }

            // The paging flags are set before this parse. A body that fails to parse is therefore
            // undone in the catch below.
            JSONObject rootObj = new JSONObject(response);

            JSONArray array = rootObj.getJSONArray(valuesField);
            JSONObject child;
            String id, name, type, createdTime, modifiedTime, source, visibleViaShareString, status;
            int nativeSize;
            boolean transferPending, shared, isNew, archived;
            for(int i = 0; i < array.length(); i++)
            {
                child = array.getJSONObject(i);

                // Every key is required. getString, getInt and getBoolean throw JSONException when
                // a key is missing, so one incomplete element discards the whole page and the
                // method returns null.
                id = child.getString(idField);
                name = child.getString(nameField);
                type = child.getString(typeField);
                createdTime = child.getString(createdTimeField);
                modifiedTime = child.getString(modifiedTimeField);
                source = child.getString(sourceField);
                visibleViaShareString = child.getString(visibleViaShareField);
                status = child.getString(statusField);
                nativeSize = child.getInt(nativeSizeField);
                transferPending = child.getBoolean(transferPendingField);
                shared = child.getBoolean(sharedField);
                isNew = child.getBoolean(newField);
                archived = child.getBoolean(archivedField);

                FileInfo fileInfo = new FileInfo(id, name, type, createdTime, modifiedTime, source, visibleViaShareString, status, nativeSize, transferPending, shared, isNew, archived);

                fileList.add(fileInfo);
            }
        }
        catch (JSONException e) {
            Log.e("JSONExeception", e.toString());

            // Drops the flags raised above, so a page that failed to parse never leaves next or
            // previous set.
            if(org == true)
            {
                orgFilesHasNext = false;
                orgFilesHasPrevious = false;
            }
            else
            {
                fileListHasNext = false;
                fileListHasPrevious = false;
            }

            // Null, not an empty list, marks failure. Callers treat an empty list as a successful
            // page with no files.
            return null;
        }

        return fileList;
    }

    /**
     * Parses a response expected to contain CollectionFileTransferList.
     * @param response
     * @param org is this a callback from {@link #getOrgFileTransfers(String, int, int, FileTransferRequestListCallback)}
     * @return List<FileTransferRequest>
     */
    public static ArrayList<FileTransferRequest> parseFileTransferListRequestResponse(String response, boolean org)
    {
        ArrayList<FileTransferRequest> fileTransferList= new ArrayList<FileTransferRequest>();

        JSONObject rootObj = null;

        try
        {
            // Works the same way as the file-list parser: a substring test raises the flags, and a
            // parse failure clears them again.
            if(org == true)
            {
                if (response.contains(nextPage))
                {
                    orgFileTransferHasNext = true;
                }

                if (response.contains(previousPage))
                {
                    orgFileTransferHasPrevious= true;
                }
            }
            else
            {
                if (response.contains(nextPage))
                {
                    fileTransferHasNext = true;
                }

                if (response.contains(previousPage))
                {
                    fileTransferHasPrevious = true;
                }
            }

            rootObj = new JSONObject(response);
            JSONArray array = rootObj.getJSONArray(valuesField);
            JSONObject child;
            String id, source, transferInitiationTime, lastUpdatedTime, status;
            JSONObject fileObject;
            String fileId, fileName;
            for (int i = 0; i < array.length(); i++)
            {
                child = array.getJSONObject(i);
                id = child.getString(idField);
                source = child.getString(sourceField);
                transferInitiationTime = child.getString(transferInitiationTimeField);
                lastUpdatedTime = child.getString(lastUpdatedTimeField);
                status = child.getString(statusField);
                // Each element must contain a nested "file" object holding an id and a name.
                // Without it the whole list fails.
                fileObject = child.getJSONObject(fileField);
                fileId = fileObject.getString(idField);
                fileName = fileObject.getString(nameField);

                FileTransferRequest fileTransferRequest = new FileTransferRequest(id,  source, transferInitiationTime, lastUpdatedTime, status,
                                                                           fileId, fileName);

                fileTransferList.add(fileTransferRequest);
            }
        }
        catch (JSONException e)
        {
            Log.e("JSONExeception", e.toString());

            if(org == true)
            {
                orgFileTransferHasNext = false;
                orgFileTransferHasPrevious = false;
            }
            else
            {
                fileTransferHasNext = false;
                fileTransferHasPrevious = false;
            }

            return null;
        }

        return fileTransferList;
    }

    /**
     * Parses a response expected to contain a single file transfer request.
     * @param response
     * @return FileTransferRequest parsed from response(json), or null on error.
     */
    public static FileTransferRequest parseFileTransferRequestResponse(String response)
    {
        FileTransferRequest fileTransferRequest = null;

        JSONObject transferObject = null;

        try
        {

            // Any missing key, including the nested file id or name, makes the method return null.
            transferObject = new JSONObject(response);
            String id, source, transferInitiationTime, lastUpdatedTime, status;
            JSONObject fileObject;
            String fileId, fileName;

            id = transferObject.getString(idField);
            source = transferObject.getString(sourceField);
            transferInitiationTime = transferObject.getString(transferInitiationTimeField);
            lastUpdatedTime = transferObject.getString(lastUpdatedTimeField);
            status = transferObject.getString(statusField);
            fileObject = transferObject.getJSONObject(fileField);
            fileId = fileObject.getString(idField);
            fileName = fileObject.getString(nameField);

            fileTransferRequest = new FileTransferRequest(id,  source, transferInitiationTime, lastUpdatedTime, status,
                                                              fileId, fileName);
        }
        catch (JSONException e)
        {
            Log.e("JSONExeception", e.toString());

            return null;
        }

        return fileTransferRequest;
    }

    /**
     * Parses a response expected to contain the metadata of a single file.
     * @param response
     * @return FileInfo parsed from response(json).
     */
    public static FileInfo parseFileInfoRequestResponse(String response)
    {
        // Stays null when parsing fails. getFileInfo then calls handleError with a null exception
        // and the response it received.
        FileInfo info = null;
        try
        {
            JSONObject fileObject = new JSONObject(response);

            String id, name, type, createdTime, modifiedTime, source, visibleViaShareString, status;
            int nativeSize;
            boolean transferPending, shared, isNew, archived;

            id = fileObject.getString(idField);
            name = fileObject.getString(nameField);
            type = fileObject.getString(typeField);
            createdTime = fileObject.getString(createdTimeField);
            modifiedTime = fileObject.getString(modifiedTimeField);
            source = fileObject.getString(sourceField);
            visibleViaShareString = fileObject.getString(visibleViaShareField);
            status = fileObject.getString(statusField);
            nativeSize = fileObject.getInt(nativeSizeField);
            transferPending = fileObject.getBoolean(transferPendingField);
            shared = fileObject.getBoolean(sharedField);
            isNew = fileObject.getBoolean(newField);
            archived= fileObject.getBoolean(archivedField);

            info = new FileInfo(id, name, type, createdTime, modifiedTime, source, visibleViaShareString, status, nativeSize, transferPending, shared, isNew, archived);
        }
        catch (JSONException e)
        {
            Log.e("JSONExeception", e.toString());
        }

        return info;
    }

    /**
     * Post the task passed in to an internal work thread.
     * @param runnable
     */
    private static void postRunnableToWorkerThread(Runnable runnable)
    {
        // Starts the single worker thread on first use. The lock makes the null check and start()
        // one step, because HandlerThread.start() throws IllegalThreadStateException if it is
        // called a second time. getLooper() blocks until the new thread has prepared its looper,
        // so the Handler is never built on a null looper.
        synchronized(workerThread)
        {
            if(workerHandler == null)
            {
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
        }

        // Every post clears the cancel flag, so a cancel only affects tasks posted before it. A
        // task posted after cancelQueuedTasks runs normally.
        workerCancelled = false;
        // Every request in this class runs on this one thread, one at a time, in posting order. A
        // long download therefore delays every request queued behind it.
        workerHandler.post(runnable);
    }

    /**
     * Cancels all requests currently in the queue.
     */
    public static void cancelQueuedTasks()
    {
        // Only uploadFile reads this flag, and only when its task starts. Other tasks and
        // uploadAndMonitorFile ignore it.
        workerCancelled = true;

        // The field is read once, so the null check and the call use the same reference.
        Handler handler = workerHandler;
        if(handler != null)
        {
            // A null token removes every queued runnable and message. A task that is already
            // running is not interrupted, and it still posts its result to the main thread.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Progress updates while uploading data to the server.
     */
    public interface FileUploadMonitor
    {
        /**
         * Update the progress information for the UI
         * @param byteCount how many bytes the chunk just sent holds
         */
        void updateProgress(int byteCount);
    }
}

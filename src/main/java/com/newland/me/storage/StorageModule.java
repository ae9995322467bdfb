/*
 * Implements record and file storage on the device by wrapping each call in a request command and
 * sending it through BaseModule.execute. That call resets the device, sends the command, and turns
 * a failed response into a DeviceRTException. The methods differ in how they report the null that
 * execute returns when the user cancels: record fetch, add and update return null, the count
 * returns -1, and the file methods return a result object with a failure code. Only
 * initializeRecord catches exceptions; every other method lets DeviceRTException reach the caller.
 */
package com.newland.me.storage;

import com.newland.me.command.storage.AddRecordRequest;
import com.newland.me.command.storage.FetchRecordCountRequest;
import com.newland.me.command.storage.FetchRecordRequest;
import com.newland.me.command.storage.InitRecordRequest;
import com.newland.me.command.storage.ReadFileRequest;
import com.newland.me.command.storage.UpdateRecordRequest;
import com.newland.me.command.storage.WriteFileRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.storage.ReadFileResult;
import com.newland.mtype.module.common.storage.Storage;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.storage.WriteFileResult;
import com.newland.mtypex.BaseModule;
import com.newland.mtypex.DeviceContext;

public class StorageModule extends BaseModule implements Storage {
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(StorageModule.class);

    public StorageModule(DeviceContext deviceContext) {
        super(deviceContext);
    }

    @Override
    public String getExModuleType() {
        // Paired with isStandardModule returning true, so getDescription uses COMMON_STORAGE
        // instead of this null.
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_STORAGE;
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public boolean initializeRecord(String recordName, int recordLength,
                                    int params1Offset, int params1Length, int params2Offset, int params2Length) {
        // The response is ignored here. A user cancel makes execute return null without throwing,
        // so the method still reports true. Any exception, including the DeviceRTException raised
        // for a failed response, becomes false.
        boolean initialized = true;
        try {
            execute(new InitRecordRequest(recordName, recordLength,
                    params1Offset, params1Length, params2Offset, params2Length));
        } catch (Exception e) {
            initialized = false;
        }
        return initialized;
    }

    @Override
    public byte[] fetchRecord(String recordName, int recordNo,
                              String checkParams1, String checkParams2) {
        // No timeout is given, so AbstractCommandExecutor.execute picks the connection's untimed
        // send.
        FetchRecordRequest.Response response = (FetchRecordRequest.Response) execute(
                new FetchRecordRequest(recordName, recordNo, checkParams1,
                        checkParams2));
        // A canceled fetch returns null. A failed one never reaches this point, because
        // checkResult throws instead.
        if (response == null) {
            return null;
        }
        return response.getRecord();
    }

    @Override
    public StorageResult addRecord(String recordName, byte[] content) {
        AddRecordRequest.Response response = (AddRecordRequest.Response) execute(new AddRecordRequest(recordName,
                content));
        // null here can only mean a user cancel, since a FAILED status has already been thrown as
        // DeviceRTException.
        if (response == null) {
            return null;
        }
        return response.getResult();
    }

    @Override
    public int fetchRecordCount(String recordName) {
        FetchRecordCountRequest.Response response = (FetchRecordCountRequest.Response) execute(new FetchRecordCountRequest(
                recordName));
        // A canceled count is reported as -1, as readFile reports a canceled read's length.
        if (response == null) {
            return -1;
        }
        return response.getCount();
    }

    @Override
    public StorageResult updateRecord(String recordName, int recordNo,
                                      String checkParams1, String checkParams2, byte[] content) {
        UpdateRecordRequest.Response response = (UpdateRecordRequest.Response) execute(new UpdateRecordRequest(recordName,
                recordNo, checkParams1, checkParams2, content));
        if (response == null) {
            return null;
        }
        return response.getResult();
    }

    @Override
    public WriteFileResult writeFile(String fileName, int offset,
                                     byte[] content) {
        WriteFileRequest.Response response = (WriteFileRequest.Response) execute(new WriteFileRequest(fileName, offset,
                content));
        // A canceled write is reported as CMD_WRITE_FAILED rather than null. Callers therefore
        // always get a result object, but cannot tell a cancel from that failure code.
        if (response != null) {
            return new WriteFileResult(response.getResultCode());
        } else {
            return new WriteFileResult(WriteFileResult.WriteFileResultCode.CMD_WRITE_FAILED);
        }
    }

    @Override
    public ReadFileResult readFile(String fileName, int offset,
                                   int dataLength) {
        ReadFileRequest.Response response = (ReadFileRequest.Response) execute(new ReadFileRequest(fileName,
                offset, dataLength));
        if (response != null) {
            return new ReadFileResult(response.getResultCode(), response.getLength(), response.getContent());
        } else {
            // On cancel the content is null, so callers should check the result code before using
            // the content.
            return new ReadFileResult(ReadFileResult.ReadFileResultCode.CMD_READFILE_FAILED,
                    -1, null);
        }
    }

}

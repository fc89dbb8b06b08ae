/*
 * Builds the service objects for bug-track messages and data reports. A single configuration
 * receives the given address and is then passed to one factory to create both services, so both
 * use the same address.
 */
package report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public final class ReportServices {
    public static ReportServices instance;
    public static DataReportResult lastResult;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    public ReportServices(Context context, String address) {
        ab rpcConfig = new ab();
        rpcConfig.a(address);
        h rpcFactory = new h(context);
        this.bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcConfig);
        this.dataReportService = rpcFactory.a(DataReportService.class, rpcConfig);
    }
}

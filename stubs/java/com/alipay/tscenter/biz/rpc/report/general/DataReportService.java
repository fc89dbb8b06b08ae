// Stand-in for Alipay's data-report service interface (no calls are made).
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.Map;

public interface DataReportService {
    DataReportResult reportData(Map<String, String> request);
}

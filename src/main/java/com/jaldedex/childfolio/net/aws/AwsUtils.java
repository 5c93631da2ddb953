package com.jaldedex.childfolio.net.aws;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.jaldedex.childfolio.util.CFConstant;

/**
 * The S3 storage the app uploads media to: one endpoint per server region and one bucket, set
 * here only. Objects are addressed path-style, endpoint/bucket/key, which is also their public
 * address.
 */
public class AwsUtils {
    public static String S3_ENDPOINT_US = "https://s3.amazonaws.com";
    public static String S3_ENDPOINT_CN = "https://s3.cn-north-1.amazonaws.com.cn";
    public static String S3_BUCKET = "example-bucket";
    private static final String ACCESS_KEY = "<AWS_ACCESS_KEY>";
    private static final String SECRET_KEY = "<AWS_SECRET_KEY>";

    private static TransferUtility sTransferUtility;
    private static String sTransferEndpoint;

    /**
     * The endpoint of the current server's region (CFConstant.isUSServer).
     */
    public static String getS3Endpoint() {
        return CFConstant.isUSServer ? S3_ENDPOINT_US : S3_ENDPOINT_CN;
    }

    /**
     * Address prefix of uploaded objects, ending with '/': add the object key.
     */
    public static String getS3ResultBaseUrl() {
        return getS3Endpoint() + "/" + S3_BUCKET + "/";
    }

    /**
     * The transfer utility for the current endpoint, made again after a server switch.
     */
    static synchronized TransferUtility getTransferUtility(Context context) {
        String endpoint = getS3Endpoint();
        if (sTransferUtility == null || !endpoint.equals(sTransferEndpoint)) {
            Region region = Region.getRegion(CFConstant.isUSServer ? Regions.US_EAST_1 : Regions.CN_NORTH_1);
            AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY), region);
            client.setEndpoint(endpoint);
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            // the transfer utility needs the SDK's network-loss handler made first
            TransferNetworkLossHandler.getInstance(context.getApplicationContext());
            sTransferUtility = TransferUtility.builder()
                    .context(context.getApplicationContext())
                    .s3Client(client)
                    .defaultBucket(S3_BUCKET)
                    .build();
            sTransferEndpoint = endpoint;
        }
        return sTransferUtility;
    }
}

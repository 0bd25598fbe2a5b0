/*
 * Wraps an S3 client and a transfer utility, both built once from static access keys in the
 * EU_CENTRAL_1 region, to upload and download files. Transfers start immediately and report
 * progress only through the caller's listener. The bucket and results directory names come from
 * the string lookup.
 */
package com.garmeren.mobrix.virtualassistant.voice.test

import android.content.Context

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

import java.io.File

import StringLookup.StringLookup

class S3Manager(
    context: Context,
    awsAccessKeyId: String,
    awsSecretAccessKey: String
) {
    private val transferUtility: TransferUtility
    private val s3Client: AmazonS3Client
    val awsBucket = StringLookup.lookup(63347)
    val awsResultsDirectory = StringLookup.lookup(63348)
    /**
     * The S3 client must exist before the transfer utility because the builder takes it; transfers
     * that name no bucket go to awsBucket.
     */
    init {
        val credentials = BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey)
        val provider = StaticCredentialsProvider(credentials)
        s3Client = AmazonS3Client(provider, Region.getRegion(Regions.EU_CENTRAL_1))
        transferUtility = TransferUtility.builder()
            .context(context)
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(s3Client)
            .defaultBucket(awsBucket)
            .build()
    }
    fun uploadFile(key: String, file: File, listener: TransferListener) {
        // The key is the object name in the default bucket; the observer is not kept, so the
        // listener is the only link to this transfer.
        val uploadObserver: TransferObserver = transferUtility.upload(key, file)
        uploadObserver.setTransferListener(listener)
    }
    fun downloadFile(
        key: String,
        file: File,
        listener: TransferListener
    ) {
        // Writes the object stored under key in the default bucket into file.
        val downloadObserver: TransferObserver = transferUtility.download(key, file)
        downloadObserver.setTransferListener(listener)
    }
}

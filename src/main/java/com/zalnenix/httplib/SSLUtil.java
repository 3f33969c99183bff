/*
 * Builds TLS socket factories and hostname verifiers for OkHttp clients. The shared trustManagers
 * object has no trust rules of its own: each check looks up the platform's default
 * X509TrustManager and delegates to it, and getDefaultSSLSocketFactory installs that object in a
 * fresh TLS context. getSSLSocketFactory instead trusts only certificates loaded from raw
 * resources, and getHostnameVerifier either defers to the platform verifier or matches an exact
 * host list. Both factory methods print setup failures and return null, so callers must cope with
 * a null factory.
 */
package com.zalnenix.httplib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 描述：SSL验证
 *
 */
public class SSLUtil
{

    /**
     * Installed in the context of getDefaultSSLSocketFactory and also passed on its own, with that
     * factory, to OkHttp in SimpleRetrofit.Builder.build.
     */
    public static X509TrustManager trustManagers = new X509TrustManager()
    {

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            // Reports no accepted issuers; the two checks below do not read this array and go
            // straight to the system manager.
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            // The system manager is looked up again on every check, so a lookup failure surfaces
            // here as a CertificateException and the check fails.
            systemTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            // Server chains are judged against the platform's default trust store.
            systemTrustManager().checkServerTrusted(chain, authType);
        }
    };

    //系统默认的证书校验
    private static X509TrustManager systemTrustManager() throws CertificateException
    {
        // Lookup errors are rewrapped as CertificateException so they can pass through the
        // checkClientTrusted and checkServerTrusted signatures.
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default CA
            // store.
            factory.init((KeyStore) null);
            // The first X509 manager offered is returned; other TrustManager kinds are skipped.
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e)
        {
            throw new CertificateException(e);
        }
        // Reached only when the factory offered no X509TrustManager, which also fails the check.
        throw new CertificateException("No system X509TrustManager");
    }

    /**
     * 得到的需要的安卓的SSLSocketFactory对象,用户可以将服务器端的SSL证书放到res/raw文件夹中
     * 方法名:getSSLSocketFactory
     */
    protected static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates)
    {
        // Every certificate is read through context.getResources(), so a null context is rejected
        // at once.
        if (context == null)
        {
            throw new NullPointerException("context == null");
        }

        CertificateFactory certificateFactory;
        // Stays null unless every step below succeeds, and that null is what callers get on any
        // caught exception.
        SSLSocketFactory sSLSocketFactory = null;

        //CertificateFactory用来证书生成
        try
        {
            certificateFactory = CertificateFactory.getInstance("X.509");
            //Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream and password creates an empty store, so only the
            // resources added below are trusted, not the system CAs.
            keyStore.load(null, null);

            //Add each raw certificate to the KeyStore
            for (int i = 0; i < certificates.length; i++)
            {
                // Each element is a raw resource id; a null array throws NullPointerException
                // here, and an empty array leaves the store with no entries.
                InputStream certificate = context.getResources().openRawResource(certificates[i]);
                // The loop index is the alias, so three resources are stored as "0", "1" and "2"
                // and aliases never collide.
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));

                if (certificate != null)
                {
                    certificate.close();
                }
            }

            //Create a SSLSocketFactory that uses our TrustManager
            //TLS:传输层安全协议，使用传输层TCP协议，提供对通信双方的身份验证与数据加密传输等，
            //https是http over TLS 的意思
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this store accept only chains anchored in the loaded
            // certificates.
            trustManagerFactory.init(keyStore);
            // A null key-manager array means no client certificate is presented.
            sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sSLSocketFactory = sSLContext.getSocketFactory();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException | KeyManagementException e)
        {
            // Failures are only printed; the caller receives null.
            e.printStackTrace();
        }

        return sSLSocketFactory;
    }

    /**
     * Returns a TLS factory whose trust decisions go through trustManagers, and so through the
     * system store; null if the context cannot be created.
     */
    public static SSLSocketFactory getDefaultSSLSocketFactory()
    {
        SSLSocketFactory sSLSocketFactory = null;
        try
        {
            //TLS:传输层安全协议，使用传输层TCP协议，提供对通信双方的身份验证与数据加密传输等，
            //https是http over TLS 的意思
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            sSLContext.init(null, new TrustManager[]{trustManagers}, new SecureRandom());
            sSLSocketFactory = sSLContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }

    /**
     * HostnameVerifier对象用于验证HTTP服务器的身份
     *
     * @param hostUrl 主机域名，用来过滤主机
     */
    public static HostnameVerifier getHostnameVerifier(final String[] hostUrl)
    {
        // Hosts are compared case-insensitively with the whole hostname, so an entry "a.b" matches
        // "A.B" but not "x.a.b"; a null element in the array throws NullPointerException.
        return new HostnameVerifier()
        {
            @Override
            public boolean verify(String hostname, SSLSession session)
            {
                if (hostUrl == null)
                {
                    // A null list means standard platform verification, which is what
                    // SimpleRetrofit passes.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }

                // An empty array matches nothing, so every host is rejected; the loop keeps going
                // after a match, which leaves the result unchanged.
                boolean flag = false;
                for (String host : hostUrl)
                {
                    if (host.equalsIgnoreCase(hostname))
                    {
                        flag = true;
                    }
                }

                return flag;
            }
        };
    }

}

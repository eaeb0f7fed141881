/*
 * Registers a security provider named "AndroidKeyStore" that offers a KeyStore service and an AES
 * KeyGenerator service, both backed by one in-memory map from alias to secret key. The Install
 * plugin swaps in a fresh provider before each app start, so every start begins with no keys. A
 * Generator learns its alias from the parameter spec passed to init, then stores each key it makes
 * under that alias. A Store reads, lists and deletes entries in the same map, and it refuses
 * imported keys and certificates.
 */
package com.solvotro.yangyiniu.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the phone's key store (provider "AndroidKeyStore"), which Robolectric doesn't have:
 * KeyGenerator.getInstance("AES", "AndroidKeyStore") makes a random AES key under the alias of its
 * KeyGenParameterSpec, and KeyStore.getInstance("AndroidKeyStore") gives it back by that alias. The
 * keys live as long as the app's process; no lock screen or fingerprint guards them here. Robolectric
 * installs an empty one before each app start (META-INF/services), as on a new phone.
 */
public class DeviceKeyStore extends Provider {

    /**
     * Every Generator and Store made by this instance shares this map, and the map lives only as
     * long as the instance. ConcurrentHashMap rejects null keys, so storing under a null alias
     * throws NullPointerException.
     */
    private final Map<String, SecretKey> keys = new ConcurrentHashMap<>();

    DeviceKeyStore() {
        // KeyStore.getInstance and KeyGenerator.getInstance find this provider by this name.
        super("AndroidKeyStore", "1", "the phone's key store");
        // newInstance is overridden because the default would build the class from its name, and
        // an inner class needs its enclosing instance to share the map.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // Only AES is offered, so asking this provider for any other key algorithm fails with
        // NoSuchAlgorithmException.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /** Robolectric calls it before each app start. */
    public static class Install implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // Security.addProvider does nothing if a provider with the same name is already
            // present, so without this removal the previous start's keys would survive.
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new DeviceKeyStore());
        }
    }

    class Generator extends KeyGeneratorSpi {
        /**
         * This field is null until engineInit(spec) runs, and each KeyGenerator has its own
         * Generator and therefore its own alias.
         */
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // the app's KeyGenParameterSpec (read by name: the sandbox may have loaded its class apart)
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                // A spec without getKeystoreAlias fails here with NoSuchMethodException, which is
                // wrapped and thrown as an unchecked exception.
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the key store makes keys only under an alias");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            // The key size is ignored and the call fails just like init(random), because keys are
            // made only under an alias.
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The key is always 32 bytes (AES-256), whatever the spec asks for.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Generating again under the same alias replaces the old key, so getKey then returns
            // the newest one.
            keys.put(alias, key);
            return key;
        }
    }

    class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias returns null.
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys come from the key store's KeyGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys come from the key store's KeyGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("no certificates here");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // ConcurrentHashMap views are weakly consistent, so enumerating while keys change does
            // not throw.
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // All entries are secret keys, so this gives the same answer as engineContainsAlias.
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the key store is kept by the phone");
        }

        /**
         * KeyStore requires load(...) before any other call, so this only marks the store ready
         * and leaves the map untouched.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}

/*
 * Binder client for a remote service that returns an ID string for a package name, signature and
 * type. Stub.asInterface returns the local object when the binder belongs to this process and
 * implements IOpenId; otherwise it returns a Proxy that sends each call across the binder. The
 * same descriptor string must be used for the lookup and for the request token.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    String requestOpenId(String packageName, String signature, String type) throws RemoteException;

    public static abstract class Stub extends Binder implements IOpenId {

        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IOpenId)) ? new Proxy(binder) : (IOpenId) queryLocalInterface;
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String requestOpenId(String packageName, String signature, String type) throws RemoteException {
                // Both parcels are recycled in finally, so they return to the pool even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(type);
                    // The call code (FIRST_CALL_TRANSACTION) and the order of the three strings must
                    // match the service side exactly; flag 0 makes this a blocking call.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows any exception reported by the service before the result string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

package app.datastore2

import okio.FileSystem
import okio.Path
import okio.buffer
import okio.use
import app.datastore.z0_2
import app.datastore2.b_2
import app.datastore2.c_2

class OkioWriteScope<T>(
    fileSystem: FileSystem,

    path: Path,
    serializer: c_2<T>,

) : b_2<T>(fileSystem, path, serializer),
    z0_2<T> {

    override suspend fun writeData(value: T) {

        // Fails fast once the scope is closed, so no write can reach the file after the scope
        // ends.
        check(!d.a.get()) { "This scope has already been closed." }
        a.openReadWrite(b).use { handle ->
            handle.resize(0L)
            handle.sink().buffer().use { bufferedSink ->
                c.c(value, bufferedSink)
                // Flushes the buffered sink and then the file handle after serializing, so the
                // bytes are pushed to the file before both are closed.
                bufferedSink.flush()
                handle.flush()
            }
        }
    }

}

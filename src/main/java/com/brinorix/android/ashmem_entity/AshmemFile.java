/*
 * Moves a structured AshmemObject in and out of a shared-memory block, through a MemoryFile at API
 * 26 and below or a mapped SharedMemory above. A DataNode layout is flattened into an ordered list
 * in which each node takes getSelfCapacity bytes in turn. The matching local DataObject encodes or
 * decodes its slot in a heap staging buffer, which is copied to or from shared memory as one
 * block. Client instances match the service layout to local objects by id and skip the ones they
 * lack; service instances pair their own layout with their objects by position.
 */
package com.brinorix.android.ashmem_entity;

import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.SharedMemory;
import android.system.ErrnoException;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.brinorix.android.ashmem_entity.object.AshmemObject;
import com.brinorix.android.log.singleton.Logs;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.nio.ByteBuffer;

@SuppressWarnings("RedundantSuppression")
public class AshmemFile<T extends AshmemObject> {

    /**
     * True for the three-argument constructors, where the service layout drives the offsets; false
     * for the two-argument ones, where the object's own node does.
     */
    private final boolean isClient;
    /**
     * Maps a node id to the local object that encodes or decodes its bytes. A node absent here is
     * skipped but still advances the offset.
     */
    private final Map<String, DataObject> serviceNodeMap;
    private final T data;
    private final DataNode serviceNode;
    private SharedMemory memory;
    /**
     * Read-write mapping of memory. It stays null if mapping failed, and then read and write above
     * API 26 skip the copy.
     */
    private ByteBuffer memoryBuffer;
    private MemoryFile memoryFile;
    /**
     * Staging copy of the whole block, allocated at the layout's capacity; objects work on its
     * backing array at their offsets.
     */
    private ByteBuffer nodeBuffer;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public AshmemFile(MemoryFile memoryFile, T data, DataNode serviceNode) {
        this.memoryFile = memoryFile;
        this.data = data;
        this.serviceNode = serviceNode;
        this.serviceNodeMap = new HashMap<>();

        // Must run after data and serviceNode are assigned, because it reads both.
        matchServiceNodesWithClientNodes();
        isClient = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public AshmemFile(SharedMemory memory, T data, DataNode serviceNode) {
        this.memory = memory;
        if (memory != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                // On failure the stack trace is printed and construction continues with no
                // mapping.
                this.memoryBuffer = memory.mapReadWrite();
            } catch (ErrnoException e) {
                e.printStackTrace();
            }
        }
        this.data = data;
        this.memoryFile = null;
        this.serviceNode = serviceNode;
        this.serviceNodeMap = new HashMap<>();

        matchServiceNodesWithClientNodes();
        isClient = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public AshmemFile(MemoryFile memoryFile, T data) {
        this.memoryFile = memoryFile;
        this.data = data;
        // The object's own node serves as layout, so mapNodes can pair it index by index with the
        // object's flattened children.
        this.serviceNode = data.getNode();
        this.serviceNodeMap = new HashMap<>();

        mapNodes();
        isClient = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public AshmemFile(SharedMemory memory, T data) {
        this.memory = memory;
        if (memory != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                this.memoryBuffer = memory.mapReadWrite();
            } catch (ErrnoException e) {
                e.printStackTrace();
            }
        }
        this.data = data;
        this.serviceNode = data.getNode();
        this.serviceNodeMap = new HashMap<>();

        mapNodes();
        isClient = false;
    }

    /**
     * Only memoryBuffer is nulled. The SharedMemory and MemoryFile are closed but stay in their
     * fields.
     */
    public void release() {
        if (this.memoryBuffer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            SharedMemory.unmap(this.memoryBuffer);
            this.memoryBuffer = null;
        }
        if (this.memory != null) {
            this.memory.close();
        }
        if (this.memoryFile != null) {
            //noinspection deprecation
            this.memoryFile.close();
        }
    }

    public SharedMemory getMemory() {
        return memory;
    }

    public MemoryFile getMemoryFile() {
        return memoryFile;
    }

    public ParcelFileDescriptor getMemoryFileDescriptor() {
        return MemoryFileUtil.getParcelFileDescriptor(this.memoryFile);
    }

    public T getData() {
        return data;
    }

    public void read() {
        if (isClient) {
            // The buffer is reused while its length still equals the capacity; if capacity goes
            // from 16 to 24, a new zero-filled 24-byte buffer replaces it.
            if (this.nodeBuffer == null || this.nodeBuffer.array().length != serviceNode.getCapacity()) {
                this.nodeBuffer = ByteBuffer.allocate(serviceNode.getCapacity());
            }

            // If the copy throws, read returns before decoding, so objects keep their previous
            // values; with a null handle, decoding runs on the buffer's current bytes.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                if (this.memoryFile != null) {
                    //noinspection deprecation
                    try {
                        this.memoryFile.readBytes(this.nodeBuffer.array(), 0, 0, this.nodeBuffer.capacity());
                    } catch (@NonNull IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else {
                if (this.memoryBuffer != null) {
                    try {
                        // Reset because get and put advance the mapping's position; without it, a
                        // second call would start past the end.
                        this.memoryBuffer.position(0);
                        this.memoryBuffer.get(this.nodeBuffer.array(), 0, this.nodeBuffer.capacity());
                        this.nodeBuffer.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }

            List<DataNode> nodes = serviceNode.getFlattenNodes();

            // Offsets follow the service layout: self capacities of 4, 1 and 8 give offsets 0, 4
            // and 5, and unmatched nodes still advance.
            int offset = 0;
            for (int i = 0; i < nodes.size(); i++) {
                DataNode node = nodes.get(i);
                if (serviceNodeMap.containsKey(node.getId())) {
                    DataObject object = serviceNodeMap.get(node.getId());
                    if (object != null) {
                        object.readFromBuffer(this.nodeBuffer.array(), offset);
                    }
                    offset += node.getSelfCapacity();
                } else {
                    offset += node.getSelfCapacity();
                }
            }
        } else {
            if (this.nodeBuffer == null || this.nodeBuffer.array().length != data.getNode().getCapacity()) {
                this.nodeBuffer = ByteBuffer.allocate(data.getNode().getCapacity());
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                if (this.memoryFile != null) {
                    //noinspection deprecation
                    try {
                        this.memoryFile.readBytes(this.nodeBuffer.array(), 0, 0, this.nodeBuffer.capacity());
                    } catch (@NonNull IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else {
                if (this.memoryBuffer != null) {
                    try {
                        this.memoryBuffer.position(0);
                        this.memoryBuffer.get(this.nodeBuffer.array(), 0, this.nodeBuffer.capacity());
                        this.nodeBuffer.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }

            // Uses the object's own layout; every node has an object here, because mapNodes
            // required equal counts.
            List<DataNode> nodes = data.getNode().getFlattenNodes();
            int offset = 0;
            for (int i = 0; i < nodes.size(); i++) {
                DataNode node = nodes.get(i);
                DataObject object = serviceNodeMap.get(node.getId());
                if (object != null){
                    object.readFromBuffer(this.nodeBuffer.array(), offset);
                }
                offset +=node.getSelfCapacity();
            }
        }
    }

    public void write() {
        if (isClient) {
            if (this.nodeBuffer == null || this.nodeBuffer.array().length != serviceNode.getCapacity()) {
                this.nodeBuffer = ByteBuffer.allocate(serviceNode.getCapacity());
            }

            // Slots of unmatched nodes keep whatever the last read left in the buffer, or zeros if
            // it was just allocated, and are copied back unchanged.
            List<DataNode> nodes = serviceNode.getFlattenNodes();

            int offset = 0;
            for (int i = 0; i < nodes.size(); i++) {
                DataNode node = nodes.get(i);
                if (serviceNodeMap.containsKey(node.getId())) {
                    DataObject object = serviceNodeMap.get(node.getId());
                    if (object != null) {
                        object.writeToBuffer(this.nodeBuffer.array(), offset);
                    }
                    offset += node.getSelfCapacity();
                } else {
                    offset += node.getSelfCapacity();
                }
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                if (this.memoryFile != null) {
                    //noinspection deprecation
                    try {
                        this.memoryFile.writeBytes(this.nodeBuffer.array(), 0, 0, this.nodeBuffer.capacity());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (this.memoryBuffer != null) {
                    this.memoryBuffer.position(0);
                    // put copies from the buffer's position to its limit and advances the
                    // position; the clear below resets it so the next put copies the full block
                    // again.
                    this.memoryBuffer.put(this.nodeBuffer);
                    this.nodeBuffer.clear();
                }
            }

        } else {
            if (this.nodeBuffer == null || this.nodeBuffer.array().length != data.getNode().getCapacity()) {
                this.nodeBuffer = ByteBuffer.allocate(data.getNode().getCapacity());
            }

            int offset = 0;
            // Walks objects rather than nodes and uses each object's own self capacity, which
            // relies on mapNodes having paired equal-length lists.
            List<DataObject> nodes = data.getFlattenObjects();
            for (DataObject object : nodes) {
                object.writeToBuffer(this.nodeBuffer.array(), offset);
                offset += object.getSelfCapacity();
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                if (this.memoryFile != null) {
                    //noinspection deprecation
                    try {
                        this.memoryFile.writeBytes(this.nodeBuffer.array(), 0, 0, this.nodeBuffer.capacity());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (this.memoryBuffer != null) {
                    this.memoryBuffer.position(0);
                    this.memoryBuffer.put(this.nodeBuffer);
                    this.nodeBuffer.clear();
                }
            }


        }
    }

    /**
     * Each service node the client object lacks is logged and left out of the map, so read and
     * write skip its bytes.
     */
    private void matchServiceNodesWithClientNodes() {
        List<DataNode> nodes = serviceNode.getFlattenNodes();
        for (int i = 0; i < nodes.size(); i++) {
            DataNode node = nodes.get(i);
            DataObject clientNode = data.getChildById(node.getId());
            if (clientNode != null) {
                serviceNodeMap.put(node.getId(), clientNode);
            } else {
                Logs.get().w("Client doesn't have node \"" + node.getId() + "\"");
            }
        }
    }

    private void mapNodes() {
        List<DataNode> nodes = data.getNode().getFlattenNodes();
        List<DataObject> objects = data.getFlattenObjects();
        // A count mismatch fails construction, because pairing is by position only.
        if (nodes.size() != objects.size()) {
            throw new IllegalArgumentException("Node and data not match!");
        }
        for (int i = 0; i < nodes.size(); i++) {
            DataNode node = nodes.get(i);
            DataObject object = objects.get(i);
            serviceNodeMap.put(node.getId(), object);
        }
    }

    public DataNode getServiceNode() {
        return serviceNode;
    }

    /**
     * Adds the data's own figure to the mapping and staging buffer capacities; a MemoryFile adds
     * nothing.
     */
    public long getOccupy() {
        long occupy = data.getOccupy();
        if (memoryBuffer != null) {
            occupy += memoryBuffer.capacity();
        }
        if (nodeBuffer != null) {
            occupy += nodeBuffer.capacity();
        }
        return occupy;
    }
}
